/*
 * Keeps one process-wide reference to the current download progress dialog. Download code can then
 * push progress to it and close it without holding the dialog itself. Every call does nothing
 * while no dialog is set.
 */
package com.huawei.gameservice.sdk.manager;

import com.huawei.gameservice.sdk.view.dialog.DownloadProgressDialog;

public final class ProgressDialogManager
{
    /**
     * 工程单例
     */
    private static ProgressDialogManager instance;
    /**
     * 进度条对话框
     */
    private DownloadProgressDialog dialog;
    
    /**
     * 构造函数
     */
    public ProgressDialogManager()
    {
    
    }
    
    /**
     * 实例化函数
     *
     * @return ProgressDialogManager
     */
    public synchronized static ProgressDialogManager getInstance()
    {
        if (instance == null)
        {
            instance = new ProgressDialogManager();
        }
        return instance;
    }
    
    /**
     * 更新下载进度
     *
     * @param download 下载进度
     * @param size 文件大小
     */
    public final void updateProgress(long download, long size)
    {
        // Progress that arrives before setDialog or after dismissDialog is dropped.
        if (null != dialog)
        {
            dialog.updateProgress(download, size);
        }
    }
    
    /**
     * @param dialog the dialog to set
     */
    public final void setDialog(DownloadProgressDialog dialog)
    {
        this.dialog = dialog;
    }
    
    public final void dismissDialog()
    {
        if (null != dialog)
        {
            dialog.dismiss();
            // Clearing the reference makes later updates do nothing until a new dialog is set.
            dialog = null;
        }
    }
}
