/*
 * Downloads a URL into a private app file with up to three attempts and reports the outcome to a
 * DownloadListener. downloadFile checks the network, then calls httpGet repeatedly. httpGet
 * streams the body into the file, reports progress after each chunk and, in its finally block,
 * derives an error code from the HTTP status and releases everything through cancel. The
 * connection, the streams and responseCode are instance fields shared by these methods, so one
 * instance serves one download at a time. An interrupt of the calling thread stops reading and
 * ends the retries.
 */
package com.huawei.gameservice.sdk.manager.ota.service;

import android.content.Context;

import com.huawei.gameservice.sdk.util.FileUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHttpAgent
{
    private static final String TAG = "DownloadHttpAgent";

    private static final int TIMEOUT_MILLIS = 5000;

    private static final int MAX_RETRY_TIMES = 3;

    
    public static final int COMMON_ERROR = -1;

    public static final int NETWORK_ERROR = 1;

    public static final int CONNECT_TIMEOUT_ERROR = 3;

    public static final int STORAGE_NOT_ENOUGH_ERROR = 4;

    private Context context = null;

    private InputStream fis = null;

    private BufferedInputStream bufferedInputStream = null;

    private FileOutputStream fos = null;

    private HttpURLConnection conn = null;

    /**
     * Last error code; downloadFile resets it to COMMON_ERROR before the attempts and passes it to
     * onDownloadError.
     */
    private int responseCode = COMMON_ERROR;

    public DownloadHttpAgent(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * Maps an HTTP status to this class's codes: 400 and above, for example 404 or 500, gives
     * CONNECT_TIMEOUT_ERROR (3); anything lower, for example 200, gives COMMON_ERROR (-1).
     */
    private int getErrorCode(int responseCode)
    {
        LogUtil.d(TAG, "responseCode:" + responseCode);

        int errorCode = COMMON_ERROR;
        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
        {
            errorCode = CONNECT_TIMEOUT_ERROR;
        }

        return errorCode;
    }

    /**
     * Returns filePath + "/" + fileName when the read completes, or null on an I/O error or a
     * failed write.
     */
    private String httpGet(String strUrl, String filePath, String fileName,
            DownloadListener listener)
    {
        String destFilePath = null;
        int fileSize = 0;
        int curLength = 0;
        
        try
        {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            // HttpURLConnection reports -1 when the length is unknown; that value reaches the
            // listener as the total unchanged.
            fileSize = conn.getContentLength();
            byte[] bytes = new byte[1024];
            fis = conn.getInputStream();
            bufferedInputStream = new BufferedInputStream(fis);
            destFilePath = filePath + "/" + fileName;
            File file = new File(destFilePath);
            // A failed delete is only logged; openFileOutput in private mode replaces the file's
            // contents anyway.
            if (file.exists() && !file.delete())
            {
                LogUtil.e(TAG, destFilePath + " delete failed");
            }

            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            int readSize = 0;
            // A stopped download (its thread interrupted) reads no further.
            while (!Thread.currentThread().isInterrupted() && (readSize = bufferedInputStream.read(bytes)) != -1)
            {

                try
                {
                    fos.write(bytes, 0, readSize);
                }
                catch (IOException e)
                {
                    LogUtil.e(TAG, "download file exception, no spaces", e);
                    responseCode = STORAGE_NOT_ENOUGH_ERROR;
                    // The finally block still runs but skips the status lookup, so
                    // STORAGE_NOT_ENOUGH_ERROR is kept, and the code then also survives later
                    // attempts.
                    return null;
                }
                curLength += readSize;
                // curLength is local, so each retry restarts progress from zero; for example, a
                // 3000-byte body read in full 1024-byte chunks reports 1024, 2048 and then 3000.
                listener.onDownloadProgress(curLength, fileSize);
            }
            
        }
        catch (InterruptedIOException e)
        {
            LogUtil.d(TAG, "download file interrupted");
            // A timeout is an InterruptedIOException too: it fails and is retried like other errors.
            destFilePath = null;
        }
        catch (IOException e)
        {
            LogUtil.e(TAG, "download file exception", e);
            destFilePath = null;
        }
        finally
        {
            // Runs on success too, so a finished download also sets responseCode; only the failure
            // path reads it.
            if (conn != null && responseCode != STORAGE_NOT_ENOUGH_ERROR)
            {
                try
                {
                    responseCode = getErrorCode(conn.getResponseCode());
                }
                catch (IOException e)
                {
                    LogUtil.e(TAG, "get the responseCode exception", e);
                }
            }
            
            cancel();
   
        }

        return destFilePath;
    }

    /**
     * Disconnects and closes all three streams; conn is set to null, so a second call skips the
     * disconnect.
     */
    public void cancel()
    {
        LogUtil.i(TAG, "destroy the connection");
        if (conn != null)
        {
            conn.disconnect();
            conn = null;
        }
        
        FileUtil.closeStream(bufferedInputStream);
        FileUtil.closeStream(fis);
        FileUtil.closeStream(fos);

    }

    /**
     * Returns the file path, "" when the thread was interrupted, or null after all attempts fail;
     * a null listener returns null at once, with no callback.
     */
    public String downloadFile(String downloadUrl, String filePath,
            String fileName, DownloadListener listener)
    {
        if (listener == null)
        {
            return null;
        }
        
        String realFilePath = null;
        responseCode = COMMON_ERROR;

        if (SdkCommonUtil.isNetworkAvailable(context))
        {
            // Each attempt opens a new connection; the loop ends early on the first non-null path.
            for (int i = 0; i < MAX_RETRY_TIMES; i++)
            {
                realFilePath = httpGet(downloadUrl, filePath, fileName, listener);
                // A stopped download (its thread interrupted) ends with an empty path, not retried.
                if (Thread.currentThread().isInterrupted())
                {
                    realFilePath = "";
                }
                if (realFilePath != null)
                {
                    break;
                }
                
            }
        }
        else
        {
            responseCode = NETWORK_ERROR;
        }
        
        if (realFilePath != null)
        {
            LogUtil.d(TAG, "onDownloadFinish");
            // An interrupted download also lands here, with an empty path.
            listener.onDownloadSuccess(realFilePath);
        }
        else
        {
            // NETWORK_ERROR when no network is available, otherwise the code left by the last
            // attempt.
            listener.onDownloadError(responseCode);
        }
        return realFilePath;
    }

}
