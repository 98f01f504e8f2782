package com.garvelio.radio.application;

import android.app.Application;
import android.content.Context;

import utils.LocaleHelper;

public class RadioApplication extends Application {
    /**
     * Forces Spanish on the application context, so resources resolved through it use that locale.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Apply our per-app locale at the Application level
        super.attachBaseContext(LocaleHelper.applyLocale(base, "es"));
    }
}
