package com.huawei.gameservice.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The buoy's last position, kept as ratios of the screen size.
 */
public final class BuoyPositionStore {
    private static BuoyPositionStore instance;

    private SharedPreferences preferences;

    private BuoyPositionStore(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("buoy_position", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the preferences; later contexts are ignored.
     */
    public static synchronized BuoyPositionStore getInstance(Context context) {
        if (instance == null) {
            instance = new BuoyPositionStore(context);
        }
        return instance;
    }

    /**
     * @return the x ratio, 0 when none is stored
     */
    public final float getXRatio() {
        // 0 is also a real ratio, so check the y ratio to learn whether a position was saved.
        return preferences.getFloat("xRatio", 0F);
    }

    /**
     * @return the y ratio, below 0 when none is stored
     */
    public final float getYRatio() {
        // -1 marks that nothing is saved, since every stored ratio can be 0 or more.
        return preferences.getFloat("yRatio", -1F);
    }

    public final void savePosition(float xRatio, float yRatio) {
        preferences.edit().putFloat("xRatio", xRatio).putFloat("yRatio", yRatio).apply();
    }
}
