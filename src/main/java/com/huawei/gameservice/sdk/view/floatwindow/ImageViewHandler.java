package com.huawei.gameservice.sdk.view.floatwindow;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a downloaded tab icon on the main thread (message 0 carries the Bitmap).
 */
final class ImageViewHandler extends Handler {
    private WebImageView imageView;

    ImageViewHandler(WebImageView imageView) {
        // The main looper makes setImageBitmap run on the UI thread, whatever thread sends.
        super(Looper.getMainLooper());
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other what values, and a null or non-Bitmap obj, are ignored.
        if (msg.what == 0 && msg.obj instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) msg.obj);
        }
    }
}
