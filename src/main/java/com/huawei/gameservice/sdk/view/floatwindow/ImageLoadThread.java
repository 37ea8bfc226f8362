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

    private String imageId;

    /**
     * 构造函数
     * @param imageView imageView
     * @param url url
     */
    ImageLoadThread(WebImageView imageView, String url) {
        super();
        this.imageView = imageView;
        this.url = url;
        this.imageId = imageView.mImageId;
    }

    @Override
    public final void run() {
        // The id is the one set with this url, whatever a later setImage call sets.
        Bitmap bitmap = ImageLoader.downloadImage(this.imageId, this.url);

        // A null download sends nothing and leaves the current image in place.
        if (bitmap != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = bitmap;
            this.imageView.mHandler.sendMessage(msg);
        }
    }
}
