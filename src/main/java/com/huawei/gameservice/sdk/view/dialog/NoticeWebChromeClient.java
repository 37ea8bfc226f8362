/*
 * Logs each load-progress step. When progress reaches 100 and the dialog's imagesBlocked flag is
 * set, it lets the WebView load network images and clears the flag, so the unblock runs only once
 * per block.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.gameservice.sdk.util.LogUtil;

final class NoticeWebChromeClient extends WebChromeClient {
	private NoticeDialog dialog;

	NoticeWebChromeClient(NoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		LogUtil.d("NoticeDialog", "newProgress newProgress:" + newProgress);
		// Network images are unblocked once the page has fully loaded.
		if ((newProgress >= 100) && (this.dialog.imagesBlocked)) {
			this.dialog.webView.getSettings().setBlockNetworkImage(false);
			this.dialog.imagesBlocked = false;
		}
	}
}
