package com.galdator.controller;

import app.BaseApplication;

/**
 * Adds nothing to BaseApplication.
 */
public final class MyApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
