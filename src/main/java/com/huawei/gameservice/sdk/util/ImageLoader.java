/*
 * Turns image bytes into Bitmaps through Base64 text. downloadImage reads the whole HTTP response,
 * encodes it as Base64, decodes that string into a Bitmap, and stores the same string in
 * LocalStorage under the given key. decodeBase64Bitmap also serves cached strings, and returns
 * null for empty input or data it cannot decode.
 */
package com.huawei.gameservice.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.gameservice.sdk.manager.LocalStorage;
import com.huawei.gameservice.sdk.view.floatwindow.WebImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 根据URL下载图片
 * 
 * 
 */
public final class ImageLoader {

    private static final String tag = WebImageView.class.getSimpleName();

    /**
     * 将base64编码的图片数据解码为Bitmap对象
     * 
     * @param imageBase64
     *            图片的base64字符串
     * @return 图片Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String imageBase64) {
        Bitmap bitmap = null;

        if (!StringUtil.isNull(imageBase64)) {
            ByteArrayInputStream in = null;
            byte[] data = Base64Util.decode(imageBase64);
            // Base64Util.decode returns an empty array on malformed input, and that case leaves
            // bitmap null.
            if (data != null && data.length > 0) {
                in = new ByteArrayInputStream(data);
            }
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        return bitmap;
    }

    /**
     * 下载指定URL的图片，缓存其base64编码，返回Bitmap对象
     * 
     * @param cachedKey
     *            缓存键
     * @param url
     *            图片浏览地址
     * @return 图片Bitmap
     */
    public static Bitmap downloadImage(String cachedKey, String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        if (!StringUtil.isNull(url)) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Only a 10 second connect timeout is set; reading has no timeout.
                connection.setConnectTimeout(10000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                is = connection.getInputStream();
                String imageBase64 = readStreamAsString(is);
                bitmap = decodeBase64Bitmap(imageBase64);
                // The string is cached whether or not decoding produced a bitmap; an IOException
                // skips both steps.
                LocalStorage.getInstance().saveCachedImage(cachedKey, imageBase64);
            } catch (IOException e) {
                LogUtil.e(tag, "down image from web failed", e);
            } finally {
                FileUtil.closeStream(is);
            }
        }
        return bitmap;
    }

    private static String readStreamAsString(InputStream in) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int c;
        String res = "";
        if (in != null) {
            try {
                // Reads one byte at a time until end of stream, then encodes all of them at once.
                while ((c = in.read()) != -1) {
                    bout.write(c);
                }
                res = Base64Util.encode(bout.toByteArray());
            } catch (IOException e) {
                LogUtil.e(tag, "getStringFromInputStream exception", e);
            } finally {
                FileUtil.closeStream(bout);
            }
        }
        return res;
    }
}
