/*
 * Sends a form-encoded POST through HttpURLConnection and returns the whole response body decoded
 * as UTF-8.
 */
package com.rennolia.single.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {
    /**
     * 表单 POST，返回响应内容；连接失败或错误响应（4xx/5xx）时抛异常
     */
    public static String URLPost(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys and values are URL-encoded as UTF-8, and a null value is sent as an empty field:
        // {a:null, b:"x y"} gives a=&b=x+y. An empty map sends an empty body.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0)
                body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 10 s to connect and 10 s for each read; exceeding either throws
            // SocketTimeoutException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getInputStream throws an IOException for status 400 and above, so error bodies are
            // never returned.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream res = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    res.write(buf, 0, n);
                }
                return res.toString("UTF-8");
            }
        } finally {
            // Runs on both success and failure, releasing the connection.
            conn.disconnect();
        }
    }
}
