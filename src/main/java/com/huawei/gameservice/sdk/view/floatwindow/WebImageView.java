package com.huawei.gameservice.sdk.view.floatwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.gameservice.sdk.manager.LocalStorage;
import com.huawei.gameservice.sdk.util.ImageLoader;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

/**
 * 异步加载图片
 * Asynchronous loading images
 */
public class WebImageView extends ImageView {
    private static final String TAG = WebImageView.class.getSimpleName();

    /**
     * 图片ID
     * Picture ID
     */
    String mImageId;

    /**
     * new出Android主线程的句柄
     * Create the handle of Android main thread
     */
    Handler mHandler = new ImageViewHandler(this);

    /**
     * 构造函数
     * @param context context
     */
    public WebImageView(final Context context) {
        super(context);
    }

    /**
     * 构造函数
     * @param context context
     * @param attrs attrs
     */
    public WebImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * @param context context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public WebImageView(final Context context, final AttributeSet attrs, final  int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置图片
     * Set image
     * @param url url
     */
    private void setWebImage(final String url) {
        // A null or empty url stops here, leaving only the cached image, if there was one.
        if (StringUtil.isNull(url)) {
            return;
        }

        // Each call starts its own thread; the downloaded bitmap comes back through mHandler.
        new ImageLoadThread(this, url)
                .start();
    }

    /**
     * 设置图片
     * Set image
     * @param id id
     * @param url url
     */
    public void setImage(final String id, final String url) {
        // The id must be set before the thread is made, because ImageLoadThread takes mImageId
        // then.
        this.mImageId = id;

        String imageData = LocalStorage.getInstance().getCachedImage(mImageId);
        // Cached data is shown at once, but the download below still runs and may replace it.
        if (null != imageData) {
            LogUtil.d(TAG, "show the tab icon from cache image data, image id:"
                    + mImageId + ", bitmap:"
                    + imageData);

            Bitmap bitmap = ImageLoader.decodeBase64Bitmap(imageData);

            setImageBitmap(bitmap);
        }

        setWebImage(url);
    }
}
