/*
 * Animation listener for the small float view, reached through a holder. Only the end of the
 * animation does any work; the start and repeat callbacks are empty.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.view.View;
import android.view.animation.Animation;

final class SmallViewAnimationListener extends BaseAnimationListener {
    private SmallViewHolder holder;

    SmallViewAnimationListener(SmallViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A null holder makes the end callback do nothing.
        if (this.holder != null) {
            // The icon comes back, the animation view is hidden, then the state is refreshed.
            this.holder.smallView.floatIconView.setVisibility(View.VISIBLE);
            this.holder.smallView.animationView.setVisibility(View.GONE);
            // The half-hide is scheduled after the icon is visible again and before the state
            // refresh runs.
            this.holder.smallView.scheduleHalfHide();
            this.holder.smallView.refreshState();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
