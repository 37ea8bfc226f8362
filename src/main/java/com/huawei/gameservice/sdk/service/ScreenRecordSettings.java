/*
 * Keeps one int under "definition" in the private preferences file "buoy_screen_record", behind a
 * lazily created singleton.
 */
package com.huawei.gameservice.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recording definition the player chose last.
 */
public final class ScreenRecordSettings {
    private static ScreenRecordSettings instance;

    private SharedPreferences preferences;

    private ScreenRecordSettings(Context context) {
        // Holds the application context, so no activity is kept.
        preferences = context.getApplicationContext().getSharedPreferences("buoy_screen_record", Context.MODE_PRIVATE);
    }

    public static synchronized ScreenRecordSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRecordSettings(context);
        }
        return instance;
    }

    /**
     * Returns defaultValue until setDefinition has stored one.
     */
    public final int getDefinition(int defaultValue) {
        return preferences.getInt("definition", defaultValue);
    }

    public final void setDefinition(int definition) {
        // apply updates memory at once and writes the file in the background.
        preferences.edit().putInt("definition", definition).apply();
    }
}
