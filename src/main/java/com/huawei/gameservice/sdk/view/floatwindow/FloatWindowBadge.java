/*
 * Provides a red-dot badge that is laid over another view. attachTo swaps the target out of its
 * parent for a FrameLayout that holds the target and then the badge, so the badge draws above it.
 * applyStyle sets size, margins, top-right gravity and the red-dot drawable, and applyMargins and
 * setLayoutGravity adjust the FrameLayout params afterwards.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

public class FloatWindowBadge extends TextView {
	public FloatWindowBadge(Context context) {
		super(context, null, android.R.attr.textViewStyle);
	}

	/**
	 * Needs FrameLayout params to be set already, as they are after applyStyle or attachTo. Params
	 * of another type fail the cast, and null params throw.
	 */
	public final void setLayoutGravity(int gravity) {
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) getLayoutParams();
		flp.gravity = gravity;
		setLayoutParams(flp);
	}

	/**
	 * The badge is always removed from its current parent first, so a null target, or one without
	 * a ViewGroup parent, leaves it detached.
	 */
	public final void attachTo(View target) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}

		if (target == null) {
			return;
		}

		if (!(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup container = (ViewGroup) target.getParent();
		// The wrapper goes in at the target's old index with the target's original params, so
		// siblings keep their order and the slot keeps its size.
		int index = container.indexOfChild(target);
		container.removeView(target);

		FrameLayout badgeContainer = new FrameLayout(getContext());
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		badgeContainer.setLayoutParams(lp);
		// The wrapper takes over the target's params, and the target fills the wrapper.
		target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(badgeContainer, index, lp);

		badgeContainer.addView(target);
		badgeContainer.addView(this);
	}

	public final void applyStyle(FloatWindowBadgeParams params) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (!(lp instanceof FrameLayout.LayoutParams)) {
			// New params are built only when the badge has none or has non-FrameLayout ones, and
			// each dp value is converted to pixels. FrameLayout params that are already present
			// are kept, so the width, height and margins in params are then ignored.
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
					DisplayUtil.dpToPx(getContext(), params.width),
					DisplayUtil.dpToPx(getContext(), params.height), Gravity.TOP | Gravity.RIGHT);
			frameLayoutParams.rightMargin = DisplayUtil.dpToPx(getContext(),
					params.rightMargin);
			frameLayoutParams.leftMargin = DisplayUtil.dpToPx(getContext(),
					params.leftMargin);
			frameLayoutParams.topMargin = DisplayUtil
					.dpToPx(getContext(), params.topMargin);
			frameLayoutParams.bottomMargin = DisplayUtil.dpToPx(
					getContext(), params.bottomMargin);
			setLayoutParams(frameLayoutParams);
		}
		int bgId = SdkCommonUtil.getDrawableId(getContext(),
				"buoy_red_dot");
		setBackgroundResource(bgId);
		setGravity(Gravity.CENTER);
		setText("");
	}

	public final void applyMargins(FloatWindowBadgeParams params) {
		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
		// Does nothing when the badge has no layout params or when params is null.
		if (frameLayoutParams != null && params != null) {
			frameLayoutParams.rightMargin = DisplayUtil.dpToPx(getContext(),
					params.rightMargin);
			frameLayoutParams.leftMargin = DisplayUtil.dpToPx(getContext(),
					params.leftMargin);
			frameLayoutParams.topMargin = DisplayUtil.dpToPx(getContext(),
					params.topMargin);
			frameLayoutParams.bottomMargin = DisplayUtil.dpToPx(getContext(),
					params.bottomMargin);
			setLayoutParams(frameLayoutParams);
		}
	}
}
