package com.brivofen.tuleyou.app.constant;

public class AppConstant {
    /** The backend's base URL: this machine's loopback unless -Dbackend.url names another. */
    public static String BASE_URL = System.getProperty("backend.url", "http://127.0.0.1:8089/");

    public static class DeviceType {
        public static String CHANNEL_CODE = "TV001";
        /** A special (hotel) channel shows one hotel-time line instead of paid and free time. */
        public static boolean IS_SPECIAL_CHANNEL = false;
    }

    public static class HmCloudConstant {
        public static String mBid_X86 = "x86";
    }
}
