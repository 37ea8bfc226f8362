package com.huawei.gameservice.sdk.view.floatwindow;

import android.graphics.Bitmap;
import android.os.Message;

import com.huawei.gameservice.sdk.util.ImageLoader;

/**
 * 异步加载线程
 * Asynchronously loading Thread
 */
final class ImageLoadThread extends Thread {
    private WebImageView imageView;

    private String url;

    /**
     * 构造函数
     * @param imageView imageView
     * @param url url
     */
    ImageLoadThread(WebImageView imageView, String url) {
        super();
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public final void run() {
        // This runs off the main thread and reads mImageId at run time, so a later setImage call
        // can change the id used here.
        Bitmap tab_icon = ImageLoader.downloadImage(this.imageView.mImageId, this.url);

        // A null download sends nothing and leaves the current image in place.
        if (tab_icon != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = tab_icon;
            this.imageView.mHandler.sendMessage(msg);
        }
    }
}
