package com.huawei.gameservice.sdk.view.dialog;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

/**
 * BaseDialog for an activity that is already finishing: it is never shown.
 */
final class FinishingBaseDialog extends BaseDialog {
    FinishingBaseDialog(Context context, String title, CharSequence content) {
        super(context, title, content);
    }

    @Override
    public void show() {
        // Skipping super.show() avoids opening a window for an activity that is going away.
        LogUtil.w("BaseDialog", "activity is finishing, dialog not shown");
    }
}
