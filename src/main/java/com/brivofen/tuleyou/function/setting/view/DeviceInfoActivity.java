/*
 * Builds one padded TextView in code and shows four lines: the device model, the Android release,
 * the screen size in pixels and the channel code from AppConstant.
 */
package com.brivofen.tuleyou.function.setting.view;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivofen.tuleyou.app.constant.AppConstant;

/** This device's model, Android version, screen size and channel code. */
public class DeviceInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        TextView info = new TextView(this);
        info.setPadding(48, 48, 48, 48);
        info.setText("设备型号：" + Build.MODEL
                + "\n系统版本：Android " + Build.VERSION.RELEASE
                + "\n屏幕尺寸：" + metrics.widthPixels + "x" + metrics.heightPixels
                + "\n渠道号：" + AppConstant.DeviceType.CHANNEL_CODE);
        setContentView(info);
    }
}
