package com.lorletec.brickbreakerplus.noads;

import android.app.Application;
import android.support.multidex.MultiDex;

public class mApp extends Application {
	 
    @Override
    public void onCreate() {
        super.onCreate();
        // MultiDex.install is a no-op where the platform already loads secondary dex files.
        MultiDex.install(this);
    }
}
