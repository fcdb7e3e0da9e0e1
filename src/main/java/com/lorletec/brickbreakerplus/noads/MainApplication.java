package com.lorletec.brickbreakerplus.noads;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.onesignal.OneSignal;

public class MainApplication extends Application {
    private static MainApplication mInstance;

    public static Context getContext() {
        return mInstance;
    }
	 
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // MultiDex.install is a no-op where the platform already loads secondary dex files.
        MultiDex.install(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .init();
    }
}
