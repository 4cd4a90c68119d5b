/*
 * Stand-in for maning's update library (not served here): hands a downloaded APK to the system
 * installer with an install intent, and reports onFail when the file is missing or no installer
 * takes it.
 */
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

public class InstallUtils {
    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public static void installAPK(Activity activity, String filePath, InstallCallBack callBack) {
        try {
            File apk = new File(filePath);
            if (!apk.isFile()) {
                throw new FileNotFoundException(filePath);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }
}
