/* Stand-in for MVVMHabit (not served here): short and long toasts with an optional gravity. */
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
