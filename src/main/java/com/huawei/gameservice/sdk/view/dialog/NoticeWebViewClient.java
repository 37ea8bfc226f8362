/*
 * Logs page finishes and load errors for the notice WebView, masking access token and device ID
 * values in the URLs. On a load error it swaps in a bundled error page, and it cancels any request
 * that hits an SSL error.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

final class NoticeWebViewClient extends WebViewClient {
	private NoticeDialog dialog;

	NoticeWebViewClient(NoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		LogUtil.d("NoticeDialog",
				"onPageFinished url:"
						+ SdkCommonUtil.maskSensitiveInfo(url,
								new String[] { "accessToken=([^=&]+)",
										"deviceID=([^=&]+)" }));
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		LogUtil.d("NoticeDialog", "onReceivedError errorCode_description:"
				+ errorCode + "_" + description);
		LogUtil.d("NoticeDialog",
				"onReceivedError url:"
						+ SdkCommonUtil.maskSensitiveInfo(failingUrl,
								new String[] { "accessToken=([^=&]+)",
										"deviceID=([^=&]+)" }));
		// Show the error page once; an error raised by the error page itself only resets the flag.
		if (this.dialog.errorShown) {
			this.dialog.errorShown = false;
		} else {
			this.dialog.errorShown = true;
			if (this.dialog.webView != null) {
				this.dialog.webView
						.loadUrl("file:///android_asset/html/httperror.html");
			}
		}
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling the handler stops the load instead of proceeding past the certificate
		// problem.
		handler.cancel();
		LogUtil.d("NoticeDialog", "onReceivedSslError error=" + error);
	}
}
