/*
 * Shows download progress as a size line, a progress bar from 0 to 100 and a percent label, with a
 * single cancel button. Its views exist only after onCreate, so updateProgress does nothing until
 * the dialog has been shown. The cancel button dismisses through DownloadCancelClickListener,
 * which then invokes callback, while cancel() notifies the close listener instead.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.SdkCommonUtil;
import com.huawei.gameservice.sdk.util.SlimTypefaceUtil;

/**
 * 下载进度框dialog
 */
public final class DownloadProgressDialog extends Dialog {
    /**
     * This and the other two progress views stay null until onCreate, and updateProgress checks
     * all three before writing.
     */
    private TextView sizeText;

    private ProgressBar progressBar;

    private TextView percentText;

    private Context context;

    protected DialogButtonListener callback;

    private LayoutInflater inflater;

    private DialogCloseListener cancelListener = null;

    /**
     * Private, so create is the only way to get an instance; the style is the same one BaseDialog
     * uses.
     */
    private DownloadProgressDialog(Context context) {
        super(context, SdkCommonUtil.getStyleId(context, "buoy_baseDialog"));
        this.context = context;
        sizeText = null;
        progressBar = null;
        percentText = null;
    }

    /**
     * @param context context
     */
    public static DownloadProgressDialog create(Context context) {
        return new DownloadProgressDialog(context);
    }

    /**
     * 界面上更新显示下载进度信息
     *
     * @param curByte   current bytes number
     * @param totalByte total bytes number
     */
    public final void updateProgress(long curByte, long totalByte) {
        if (sizeText != null && progressBar != null && percentText != null) {
            // Dividing as double avoids integer division; for example, 512000 of 2048000 bytes
            // gives 0.25 × 100 = 25, so the labels read "512KB/2048KB" and "25%", with kilobytes
            // counted as 1000 bytes and truncated.
            int percent = (int) ((double) curByte / totalByte * 100);
            sizeText.setText(curByte / 1000L + "KB/" + totalByte / 1000L + "KB");
            // The maximum is reset to 100 on each call, so the bar position is the percent itself.
            progressBar.setMax(100);
            progressBar.setProgress(percent);
            percentText.setText(percent + "%");
        }
    }

    /**
     * setup callback of dialog event
     *
     * @param callback
     */
    public final void setCallback(DialogButtonListener callback) {
        this.callback = callback;
    }

    /**
     * setup listener of canceling download
     *
     * @param listener DialogCloseListener.
     */
    public final void setCancelListener(DialogCloseListener listener) {
        cancelListener = listener;
    }

    @Override
    public final void cancel() {
        super.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(SdkCommonUtil.getLayoutId(context, "buoy_download_progress_dialog"), null);
        setContentView(layout);
        TextView titleView = this.findViewById(SdkCommonUtil.getViewId(context, "uniform_dialog_title"));
        // The title always comes from a fixed string resource; no setter changes it.
        titleView.setText(SdkCommonUtil.getStringResource(context, "buoy_download_gamebox_tips"));
        sizeText = this.findViewById(SdkCommonUtil.getViewId(context, "download_info_size"));
        progressBar = this.findViewById(SdkCommonUtil.getViewId(context, "download_info_progress"));
        percentText = this.findViewById(SdkCommonUtil.getViewId(context, "download_info_percent"));
        Button cancelButton = this.findViewById(SdkCommonUtil.getViewId(context, "download_cancel_btn"));
        SlimTypefaceUtil.setSlimTypeface(cancelButton);
        // The cancel button is forced visible whatever the layout sets, and its click goes through
        // DownloadCancelClickListener.
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new DownloadCancelClickListener(this));
    }
}
