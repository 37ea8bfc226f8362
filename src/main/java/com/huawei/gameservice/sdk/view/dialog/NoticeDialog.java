/*
 * Shows a full-width notice dialog with a title, an OK button and a WebView that renders a local
 * notice page. onCreate sizes the window, fills in the title from the notice info, wires the
 * button to NoticeOkListener and configures the WebView before it loads the page. While the page
 * loads, NoticeWebViewClient and NoticeWebChromeClient read and write the package-visible fields
 * webView, imagesBlocked and errorShown, and NoticeOkListener uses dialog and callback.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.gameservice.sdk.service.ServiceManager;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

public final class NoticeDialog extends Dialog {

	/**
	 * Set to this in onCreate, so it stays null until the dialog is first created;
	 * NoticeOkListener dismisses through it.
	 */
	NoticeDialog dialog = null;

	WebView webView;

	/**
	 * True from WebView setup until NoticeWebChromeClient sees progress reach 100 and lets network
	 * images load.
	 */
	boolean imagesBlocked = false;

	private Context context;

	NoticeListener callback = null;

	/**
	 * Flipped by NoticeWebViewClient.onReceivedError to tell a first load error from one raised by
	 * the error page it loads.
	 */
	boolean errorShown = false;

	public NoticeDialog(Context context, NoticeListener callback, int themeId) {
		super(context, themeId);
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		this.dialog = this;
		// The no-title feature has to be requested before setContentView, which Android requires
		// for window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		int layoutId = SdkCommonUtil.getLayoutId(context, "buoy_notice_dialog");
		ViewGroup.LayoutParams layoutParams;
		// Tablets in compatibility mode keep the layout's own size. Otherwise the dialog is full
		// width and takes a share of the screen height: a 1920 px screen gives 1728 px on a tablet
		// and 1536 px on a phone.
		if (DisplayUtil.isTablet(context)
				&& DisplayUtil.isCompatibilityMode(getContext())) {
			View view = LayoutInflater.from(context).inflate(layoutId, null);
			setContentView(view);
		} else {
			int height = DisplayUtil.getScreenHeight(context);
			if (DisplayUtil.isTablet(context)) {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						((int) (height * 0.9)));
			} else {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						((int) (height * 0.8)));
			}
			View view = LayoutInflater.from(context).inflate(layoutId, null);
			setContentView(view, layoutParams);
		}

		TextView titleTxt = findViewById(SdkCommonUtil
				.getViewId(context, "buoy_notice_title"));
		// The title text is the noticeTitle entry of the service manager's notice info.
		titleTxt.setText(ServiceManager.getInstance().getNoticeInfo()
				.get("noticeTitle"));
		Button button = findViewById(SdkCommonUtil.getViewId(context,
				"buoy_notice_ok"));
		button.setOnClickListener(new NoticeOkListener(this));

		webView = findViewById(SdkCommonUtil.getViewId(context,
				"buoy_notice_content"));
		if (webView != null) {
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");

			// Cookie syncing is started and cookies are accepted before any page is loaded.
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().setAcceptCookie(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setBuiltInZoomControls(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.getSettings().setDisplayZoomControls(false);
			}
			webView.getSettings().setRenderPriority(
					WebSettings.RenderPriority.HIGH);
			// Network images are blocked while the page loads, and the flag records this so the
			// chrome client lifts the block a single time.
			webView.getSettings().setBlockNetworkImage(true);
			imagesBlocked = true;

			webView.requestFocus();
			webView.setWebViewClient(new NoticeWebViewClient(this));
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.setWebChromeClient(new NoticeWebChromeClient(this));

		}
		this.webView.loadUrl("file://" + ServiceManager.getInstance().getNoticeUrl(context));
	}
}
