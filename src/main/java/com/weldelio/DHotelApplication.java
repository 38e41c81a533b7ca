/*
 * Sets up the shared preferences store at app start, before any screen calls PrefsUtil.
 */
package com.weldelio;

import android.app.Application;

import com.weldelio.util.PrefsUtil;

public class DHotelApplication extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsUtil.init(this);
    }
}
