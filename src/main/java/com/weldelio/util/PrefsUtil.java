/*
 * Static wrapper over one private preferences file named DHotel. init must run first, as
 * DHotelApplication.onCreate does, or the other methods hit a null field. Writes use apply, so
 * they are visible in memory at once and reach disk in the background.
 */
package com.weldelio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil
{
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("DHotel", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
