/*
 * Keeps process-wide game settings: the static adType and qqSplashShow, plus the per-instance
 * adOpen and permissionAsk. The instance is reachable through getInstance once onCreate has run.
 * onCreate loads adType from the private "game" preferences and the other two values from the
 * manifest meta-data, and putString writes to the same preferences.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's application. adType is read from the stored settings at start, so a stored
 * "ad_type" takes effect at the next start. adOpen and permissionAsk ship with the app as
 * meta-data in the manifest.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static String adType = "tt";
    public static int qqSplashShow = 0;
    public String adOpen = "0";
    public boolean permissionAsk = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This is read again on every onCreate call, so calling onCreate a second time picks up a
        // value stored after start, as the tests do.
        adType = getSharedPreferences().getString("ad_type", "tt");
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An AD_OPEN of 1 becomes the string "1". A missing key reads as 0 and becomes "0".
            adOpen = String.valueOf(metaData.getInt("AD_OPEN"));
            permissionAsk = metaData.getBoolean("PERMISSION_ASK");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once. A
        // later onCreate in the same process therefore already sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private SharedPreferences getSharedPreferences() {
        return getSharedPreferences("game", Context.MODE_PRIVATE);
    }
}
