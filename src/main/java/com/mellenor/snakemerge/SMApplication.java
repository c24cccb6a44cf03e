/*
 * Keeps the Application in a static field and starts the platform delegate, the application
 * delegate and an SdkAppDelegate, in that order.
 */
package com.mellenor.snakemerge;

import android.app.Application;

import app.sdk.SdkAppDelegate;
import app.sdk.SdkProvider;

/**
 * The Application: creates and starts the platform delegates.
 */
public class SMApplication extends Application {
    private static SMApplication instance;

    public static SMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so delegates that read getInstance see it.
        instance = this;
        SdkProvider.getDelegate().onAppCreate(this);
        SdkProvider.getApplicationDelegate().onAppCreate(this);
        new SdkAppDelegate().onAppCreate(this);
    }
}
