package com.jallarel.recordloan;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // HawkSave stores everything through Hawk, so it must be ready before the first screen.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }

    public static Context getContext() {
        return context;
    }
}
