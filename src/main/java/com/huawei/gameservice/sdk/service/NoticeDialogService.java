package com.huawei.gameservice.sdk.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.gameservice.sdk.util.FileUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.view.dialog.NoticeActivity;
import com.huawei.gameservice.sdk.view.dialog.NoticeListener;

import java.io.File;
import java.util.Map;

/**
 * Shows a notice: its map (title "noticeTitle", page "noticeContent") goes to ServiceManager, the
 * page is written to the local notice file, and NoticeActivity shows both.
 */
public final class NoticeDialogService {
    private static final String TAG = "NoticeDialogService";

    private static NoticeDialogService instance;

    public static synchronized NoticeDialogService getInstance() {
        if (instance == null) {
            instance = new NoticeDialogService();
        }
        return instance;
    }

    public final void showNotice(Activity activity, Map<String, String> noticeMap, NoticeListener callback) {
        // Without an activity the callback is not called, so what follows the notice does not run.
        if (activity == null || noticeMap == null) {
            LogUtil.e(TAG, "no activity or notice to show");
            if (noticeMap == null && callback != null) {
                // Nothing to confirm: on to what follows the notice.
                callback.onConfirm();
            }
            return;
        }
        // Stored before the activity starts, so ServiceManager has it when NoticeActivity opens.
        ServiceManager.getInstance().setNoticeInfo(noticeMap);
        File page = new File(ServiceManager.getInstance().getNoticeUrl(activity));
        String content = noticeMap.get("noticeContent");
        // A missing content writes an empty page; a failed write is only logged and the dialog
        // still opens.
        if (!FileUtil.writeFile(page.getParent(), page.getName(), content == null ? "" : content)) {
            LogUtil.e(TAG, "write the notice page failed");
        }
        // Set before startActivity, since the started activity gets nothing but the Intent.
        NoticeActivity.setCallback(callback);
        activity.startActivity(new Intent(activity, NoticeActivity.class));
    }
}
