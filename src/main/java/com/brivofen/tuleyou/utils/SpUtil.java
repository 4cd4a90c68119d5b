/*
 * Reads and writes the private preferences file tuleyou through static methods, and every write
 * uses apply. Objects go through Java serialization and are stored as one-line Base64 strings,
 * which readObject turns back into objects.
 */
package com.brivofen.tuleyou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brivofen.tuleyou.app.base.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** The app's settings in SharedPreferences; objects are stored serialized, as Base64 text. */
public class SpUtil {
    private static SharedPreferences sp() {
        // The file is looked up on every call, so App.getInstance() must be set before any method
        // here runs.
        return App.getInstance().getSharedPreferences("tuleyou", Context.MODE_PRIVATE);
    }

    public static String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void writeString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void writeInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void writeObject(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // A value that is not Serializable fails this cast with ClassCastException.
            out.writeObject((Serializable) value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // NO_WRAP keeps the string on one line, and readObject decodes with the same flag.
        writeString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /** The object stored under key, or null when there is none. */
    public static Object readObject(String key, String defValue) throws IOException, ClassNotFoundException {
        // When key is absent, defValue itself is decoded, so callers pass null or an empty string
        // to get null back.
        String text = readString(key, defValue);
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException; stream
        // and class errors go to the caller as declared.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        }
    }
}
