/*
 * onCreate only calls the superclass, so all startup behaviour comes from AdsApplication.
 */
package com.galdator.controller;

import app.ads3.AdsApplication;

/**
 * Adds nothing to AdsApplication.
 */
public final class MyApp extends AdsApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
