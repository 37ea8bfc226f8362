/*
 * Builds one notification from a NotificationConfig and posts it as soon as create is called. The
 * large icon is the config's bitmap or a default drawable cached for the process, and either one
 * is scaled to 48dp square. A small icon and a tap action are added only when the config provides
 * them. Every post uses id 0, so each new notification replaces the one before it.
 */
package com.huawei.gameservice.sdk.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.app.NotificationCompat;

import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

public final class NotificationHelper {
    /**
     * The default icon is decoded once for the process and shared by all helpers. The synchronized
     * getter guards it.
     */
    private static Bitmap defaultIcon = null;
    private Context context;

    private NotificationConfig config;


    private NotificationManager nm;

    private synchronized static Bitmap getDefaultIcon(Context context) {
        // A null context returns whatever is cached, which may be null, and then no large icon is
        // set.
        if (defaultIcon == null && context != null) {
            defaultIcon = BitmapFactory.decodeResource(
                    context.getResources(),
                    SdkCommonUtil.getDrawableId(context, "buoy_game_icon"));
        }
        return defaultIcon;
    }

    /**
     * @param context context.
     * @param config  Notification Config.
     */
    private NotificationHelper(Context context, NotificationConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Create a Notification for user.
     *
     * @param context The current android context.
     * @param config  Notification config.
     */
    public static NotificationHelper create(Context context, NotificationConfig config) {
        // The notification is posted during create, and the returned helper has no other public
        // methods.
        NotificationHelper helper = new NotificationHelper(context, config);
        helper.showNotification();
        return helper;
    }

    /**
     * Show a {@link Notification} in phone.
     */
    private void showNotification() {
        Notification notification = null;
        // If either the config or the context is null, nothing is built or posted.
        if (this.config != null && this.context != null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);

            builder.setContentTitle(config.getTitle())
                    .setContentText(config.getContentText())
                    .setAutoCancel(config.isAutoCancel())
                    .setOngoing(false)
                    .setTicker(config.getTitle())
                    .setContentInfo(config.getContentInfo());

            // Create large icon
            Bitmap bitmap = null;
            if (config.getLargeIcon() != null) {
                bitmap = config.getLargeIcon();
            } else {
                bitmap = getDefaultIcon(context);
            }

            if (bitmap != null) {
                // Width and height are scaled separately, so the aspect ratio is not kept. For
                // example, 48dp at density 3 is 144px, and a 96x64 bitmap gets scales of 1.5 and
                // 2.25, giving 144x144.
                double targetWidth = DisplayUtil.dipToPx(context, 48);
                double targetHeight = DisplayUtil.dipToPx(context, 48);

                float width = bitmap.getWidth();
                float height = bitmap.getHeight();

                float scaleWidth = (float) targetWidth / width;
                float scaleHeight = (float) targetHeight / height;

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height,
                        matrix, true);
            }

            builder.setLargeIcon(bitmap);

            // 0 means no small icon was configured, and the builder's default is left untouched.
            if (config.getSmallIcon() != 0) {
                builder.setSmallIcon(config.getSmallIcon());
            }

            // Create content intention
            if (config.getContentIntent() != null) {
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
                // the tap delivers this config's intent extras.
                PendingIntent contentIntent = PendingIntent.getActivity(
                        context, 0, config.getContentIntent(),
                        PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(contentIntent);
            }
            notification = builder.build();
        }

        if (notification != null) {
            // The fixed id 0 makes each call overwrite the previous notification instead of adding
            // one.
            nm.notify(0, notification);
        }
    }
}
