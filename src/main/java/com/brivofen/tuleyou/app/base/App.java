/*
 * Keeps the running Application in a static field at onCreate for getInstance, and initialises
 * ToastUtils before any toast is shown.
 */
package com.brivofen.tuleyou.app.base;

import android.app.Application;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class App extends Application {
    private static App instance;
    /** Set when an update could not be downloaded or installed. */
    private boolean firstUpdata;

    /**
     * Null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
    }

    public boolean isFirstUpdata() {
        return firstUpdata;
    }

    public void setFirstUpdata(boolean firstUpdata) {
        this.firstUpdata = firstUpdata;
    }
}
