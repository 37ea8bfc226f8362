/*
 * Shows an update prompt with a message, an update button and a cancel button, and hands each
 * click to a listener class that reaches the callbacks through the package-visible fields. setMode
 * and setContent only store values, and onCreate reads them once, so both must be set before the
 * dialog is first shown. Mode 1 hides the cancel button and gives the update button a 20 dp right
 * margin; any other mode wires up the cancel button.
 */
package com.huawei.gameservice.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

public final class UpdateDialog extends Dialog {

	/**
	 * Set to this in onCreate, and null before the dialog has been created.
	 */
	UpdateDialog dialog = null;

	UpdateCallback cancelCallback = null;

	UpdateCallback updateCallback = null;

	private Context context;

	/**
	 * Defaults to 0, which keeps the cancel button; only the value 1 changes the layout.
	 */
	private int mode = 0;
	private String content = null;

	public UpdateDialog(Context context, UpdateCallback cancelCallback,
			UpdateCallback updateCallback, int themeId) {
		super(context, themeId);
		this.context = context;
		this.cancelCallback = cancelCallback;
		this.updateCallback = updateCallback;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCanceledOnTouchOutside(false);

		this.dialog = this;
		// This must come before setContentView, because Android requires window features to be
		// requested first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		int layoutId = SdkCommonUtil
				.getLayoutId(this.context, "buoy_update_dialog");
		ViewGroup.LayoutParams layoutParams;
		// Phones get 60% of the screen height and tablets 90%, so a 2000 px screen gives 1200 px
		// or 1800 px. Tablets in compatibility mode keep the layout's own size.
		if (DisplayUtil.isTablet(context)
				&& DisplayUtil.isCompatibilityMode(getContext())) {
			View view = LayoutInflater.from(this.context).inflate(layoutId,
					null);
			setContentView(view);
		} else {
			int height = DisplayUtil.getScreenHeight(context);
			if (DisplayUtil.isTablet(context)) {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						((int) (height * 0.9)));
			} else {
				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						((int) (height * 0.6)));
			}
			View view = LayoutInflater.from(context).inflate(layoutId, null);
			setContentView(view, layoutParams);
		}

		Button cancelButton = findViewById(SdkCommonUtil.getViewId(
				this.context, "buoy_cancel"));
		if (1 == this.mode) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setOnClickListener(new UpdateCancelClickListener(this));
		}
		Button updateButton = findViewById(SdkCommonUtil.getViewId(
				this.context, "buoy_update"));
		if (1 == this.mode) {
			// The cast assumes that the update button sits directly in a LinearLayout in the
			// inflated layout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) updateButton.getLayoutParams();
			params.rightMargin = DisplayUtil
					.dpToPx(this.context, 20.0F);
			updateButton.setLayoutParams(params);
		}
		updateButton.setOnClickListener(new UpdateConfirmClickListener(this));
		TextView contentTxt = findViewById(SdkCommonUtil.getViewId(
				this.context, "buoy_content"));
		// Without a setContent call the text is null, which a TextView shows as empty.
		contentTxt.setText(this.content);
	}
}
