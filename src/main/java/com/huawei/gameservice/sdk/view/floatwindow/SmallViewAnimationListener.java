package com.huawei.gameservice.sdk.view.floatwindow;

import android.view.animation.Animation;

final class SmallViewAnimationListener extends BaseAnimationListener {
    private SmallViewHolder holder;

    SmallViewAnimationListener(SmallViewHolder holder) {
        super((byte) 0);
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With a null holder, the end of the animation changes nothing.
        if (this.holder != null) {
            // 0 is VISIBLE and 8 is GONE: the icon comes back, the animation view is hidden, then
            // the state is refreshed.
            this.holder.smallView.floatIconView.setVisibility(0);
            this.holder.smallView.animationView.setVisibility(8);
            this.holder.smallView.scheduleHalfHide();
            this.holder.smallView.refreshState();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
