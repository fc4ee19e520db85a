package com.quatevia.theorystudy;

import android.app.Application;
import android.content.Context;

import com.normezo.sdk.NormeZo;

import java.lang.ref.WeakReference;

public class GlobalApplication extends Application {
    @Override
    public void onCreate() {
        // This runs once per process, before any activity calls NormeZo.register.
        super.onCreate();
        NormeZo.init("YOUR_NORMEZO_APP_KEY", "YOUR_NORMEZO_APP_SECRET", 
                new WeakReference<Context>(getApplicationContext()), // context
                getResources().getString(R.string.app_name)); // name of your app
    }
}
