/*
 * Handles the notice OK button by dismissing the dialog through its dialog field and then calling
 * the listener's onConfirm.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.view.View;

final class NoticeOkListener implements View.OnClickListener {
	private NoticeDialog dialog;
	NoticeOkListener(NoticeDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.dialog.dismiss();
		this.dialog.callback.onConfirm();
	}
}
