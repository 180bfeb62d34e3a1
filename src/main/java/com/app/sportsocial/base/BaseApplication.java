/*
 * Application class whose only job is to set up Fresco once per process, before any page is
 * created.
 */
package com.app.sportsocial.base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Drawee views need Fresco before they inflate.
        Fresco.initialize(this);
    }
}
