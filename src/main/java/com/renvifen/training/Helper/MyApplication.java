/*
 * Initializes the Fresco image library once when the app process starts, before any activity runs.
 */
package com.renvifen.training.Helper;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
