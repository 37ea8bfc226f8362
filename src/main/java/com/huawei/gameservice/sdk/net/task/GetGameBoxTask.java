/*
 * Runs one store request off the main thread: doInBackground posts the request's JSON, reads the
 * body and fills a GetGameBoxResp with a responseCode for the outcome, and onPostExecute hands it
 * to the callback with the request and context given to the constructor. Exchange and parsing sit
 * in separate try blocks so their failures give different codes.
 */
package com.huawei.gameservice.sdk.net.task;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.gameservice.sdk.net.bean.GetGameBoxReq;
import com.huawei.gameservice.sdk.net.bean.GetGameBoxResp;
import com.huawei.gameservice.sdk.net.listener.IGetGameBoxCallBack;
import com.huawei.gameservice.sdk.util.FileUtil;
import com.huawei.gameservice.sdk.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the request as JSON to the store server and hands its answer to the callback.
 */
public class GetGameBoxTask extends AsyncTask<GetGameBoxReq, Void, GetGameBoxResp> {
    private static final String TAG = GetGameBoxTask.class.getSimpleName();

    /**
     * The store server's address (system property "hwsdk.store.url").
     */
    public static String storeUrl = System.getProperty("hwsdk.store.url",
            "http://query.appstore.example:80/store/v2/getGameBox");

    private GetGameBoxReq req;

    private IGetGameBoxCallBack callback;

    private Context context;

    public GetGameBoxTask(GetGameBoxReq req, IGetGameBoxCallBack callback, Context context) {
        this.req = req;
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected GetGameBoxResp doInBackground(GetGameBoxReq... reqs) {
        // Starts at responseCode 1, the value any exception in the exchange returns.
        GetGameBoxResp resp = new GetGameBoxResp();
        HttpURLConnection conn = null;
        String body;
        try {
            conn = (HttpURLConnection) new URL(storeUrl).openConnection();
            // A connect over 5 s or a read over 10 s throws and ends as code 1.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // Enabling output makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // The body comes from the first execute argument, not from the req field.
            out.write(reqs[0].toJson().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status but 200, 204 included, gives code 2 without reading a body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e(TAG, "the store server answered " + conn.getResponseCode());
                resp.responseCode = 2;
                return resp;
            }
            body = read(conn.getInputStream());
        } catch (Exception e) {
            LogUtil.e(TAG, "request the store server exception", e);
            return resp;
        } finally {
            // The body is fully read before disconnecting, so parsing needs no open connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            // Text that is not a JSON object, or a value fromJson cannot convert, gives code 3;
            // fields set before the failure keep their values.
            resp.fromJson(new JSONObject(body));
            resp.responseCode = 0;
        } catch (Exception e) {
            LogUtil.e(TAG, "parse the store answer exception", e);
            resp.responseCode = 3;
        }
        return resp;
    }

    @Override
    protected void onPostExecute(GetGameBoxResp resp) {
        callback.notifyResult(req, resp, context);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[4096];
            for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            // Closes the stream even when a read throws; that IOException still ends as code 1.
            FileUtil.closeStream(in);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
