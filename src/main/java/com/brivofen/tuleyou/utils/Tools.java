package com.brivofen.tuleyou.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cloudgame.CloudGameSdk;

public class Tools {
    /** A time in milliseconds as a date, such as 2026-12-31. */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** Forgets the login: the token and the cached profile. */
    public static void logout() {
        SpUtil.remove("token");
        SpUtil.remove("userInfo");
    }

    public static void initHmCloudSDK(Context context, String bid) {
        CloudGameSdk.init(context.getApplicationContext(), bid);
    }
}
