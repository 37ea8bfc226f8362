/*
 * Immutable holder for one notification's settings: the constructor sets all seven fields once,
 * and there are only getters, so a config cannot change after it is built.
 */
package com.huawei.gameservice.sdk.view;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * What NotificationHelper shows: texts, icons (small icon 0 = none, large icon null = the game
 * icon) and the intent started on a tap.
 */
public final class NotificationConfig {
    private CharSequence title;

    private CharSequence contentText;

    private CharSequence contentInfo;

    private boolean autoCancel;

    private Bitmap largeIcon;

    private int smallIcon;

    private Intent contentIntent;

    /**
     * Each argument is stored by reference with no null checks. A caller that later changes the
     * passed Intent or Bitmap therefore changes what this config returns.
     */
    public NotificationConfig(CharSequence title, CharSequence contentText, CharSequence contentInfo,
            boolean autoCancel, Bitmap largeIcon, int smallIcon, Intent contentIntent) {
        this.title = title;
        this.contentText = contentText;
        this.contentInfo = contentInfo;
        this.autoCancel = autoCancel;
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
        this.contentIntent = contentIntent;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContentText() {
        return contentText;
    }

    public CharSequence getContentInfo() {
        return contentInfo;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public Intent getContentIntent() {
        return contentIntent;
    }
}
