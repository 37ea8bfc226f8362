/*
 * Builds the small buoy from the buoy_window_small layout and runs it through a touch state
 * machine. A down event cancels the pending half-hide and records the raw touch point and the
 * window origin. Moves past the touch slop become a drag that offsets the window from that origin.
 * An up either opens the big window, when there was no drag, or snaps the buoy to an edge, saves
 * the position as screen ratios and re-arms the half-hide. setWindowParams must be called before
 * the first touch, because every touch reads or writes windowParams.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.huawei.gameservice.sdk.manager.FloatWindowManager;
import com.huawei.gameservice.sdk.manager.TabManager;
import com.huawei.gameservice.sdk.service.BuoyPositionStore;
import com.huawei.gameservice.sdk.util.DisplayUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SdkCommonUtil;

/**
 * The small buoy: the game icon slides out from its half-hidden form when shown, tucks half away
 * again after a few idle seconds, can be dragged to the left or right edge (the position is kept
 * as screen ratios), shows a red dot while a tab has news, and a tap opens the big window.
 */
public class FloatWindowSmallView extends LinearLayout {
    private static final String TAG = FloatWindowSmallView.class.getSimpleName();

    /**
     * Idle time in milliseconds between the last touch-up or updateView(true) and the run of
     * halfHideTask.
     */
    private static final long HALF_HIDE_DELAY = 3000L;

    /**
     * Full icon; exactly one of it and animationView is visible, switched by showIcon and
     * hideHalf.
     */
    View floatIconView;

    View animationView;

    private Context context;

    private WindowManager.LayoutParams windowParams;

    private FloatWindowBadge badge;

    /**
     * One shared task instance, so removeCallbacks in scheduleHalfHide, ACTION_DOWN and
     * onDetachedFromWindow can cancel whatever was posted.
     */
    private Runnable halfHideTask = new HalfHideRunnable(this);

    private int touchSlop;

    /**
     * Set once a move leaves the touch slop and kept until the next ACTION_DOWN, so later small
     * moves still drag and ACTION_UP knows a drag happened.
     */
    private boolean dragging;

    /**
     * Raw screen point of ACTION_DOWN and the window origin at that moment; each move offsets from
     * these, not from the previous move.
     */
    private float downX;

    private float downY;

    private int startX;

    private int startY;

    public FloatWindowSmallView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(SdkCommonUtil.getLayoutId(context, "buoy_window_small"), this);
        floatIconView = findViewById(SdkCommonUtil.getViewId(context, "small_icon"));
        animationView = findViewById(SdkCommonUtil.getViewId(context, "half_hide_small_icon"));
        // Distance in pixels, scaled for the screen density, a finger may move before a press
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        badge = new FloatWindowBadge(context);
        // Styled first: applyStyle sizes the dot only while it has no FrameLayout params yet.
        badge.applyStyle(new FloatWindowBadgeParams(0, 0, 0, 0));
        badge.attachTo(findViewById(SdkCommonUtil.getViewId(context, "small_window_layout")));
        // Starts in the half-hidden form, with the red dot already matching TabManager.
        refreshState();
        hideHalf();
        // Slides the half-hidden icon in from half its own width to the left to its resting place
        // over 300 ms.
        Animation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.5F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
        show.setDuration(300L);
        show.setAnimationListener(new SmallViewAnimationListener(new SmallViewHolder(this)));
        animationView.startAnimation(show);
    }

    public final void setWindowParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    /**
     * @param showIcon bring the whole icon out before the red dot is refreshed
     */
    public final void updateView(boolean showIcon) {
        if (showIcon) {
            showIcon();
            scheduleHalfHide();
        }
        refreshState();
    }

    final void refreshState() {
        badge.setVisibility(TabManager.getInstance().hasRedTab() ? VISIBLE : GONE);
    }

    final void scheduleHalfHide() {
        // Removing first keeps at most one pending run, so each call restarts the full 3000 ms
        // countdown.
        removeCallbacks(halfHideTask);
        postDelayed(halfHideTask, HALF_HIDE_DELAY);
    }

    final void hideHalf() {
        floatIconView.setVisibility(GONE);
        animationView.setVisibility(VISIBLE);
    }

    private void showIcon() {
        floatIconView.setVisibility(VISIBLE);
        animationView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While held, the icon stays fully shown; the half-hide is only rescheduled at the
                // end of a drag.
                removeCallbacks(halfHideTask);
                showIcon();
                dragging = false;
                downX = event.getRawX();
                downY = event.getRawY();
                startX = windowParams.x;
                startY = windowParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // Example: touchSlop 24, finger moved 10 right and 30 down, so |dy| 30 > 24 starts
                // the drag and the window goes to startX+10, startY+30.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    windowParams.x = startX + dx;
                    windowParams.y = startY + dy;
                    updateLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap opens the big window and leaves the half-hide unscheduled.
                if (!dragging) {
                    FloatWindowManager.getInstance().showBigWindow(context);
                    return true;
                }
                // Snaps to the nearer side edge and keeps the position for the next start.
                int screenWidth = DisplayUtil.getScreenWidth(context);
                // Example: screenWidth 1080, view width 120. At x 400 the centre 460 < 540 gives x
                // 0; at x 600 the centre 660 gives x 960.
                windowParams.x = windowParams.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                updateLayout();
                // Saved as ratios so another screen size maps back to the same spot; x 960 of 1080
                // saves about 0.889.
                BuoyPositionStore.getInstance(context).savePosition((float) windowParams.x / screenWidth,
                        (float) windowParams.y / DisplayUtil.getScreenHeight(context));
                scheduleHalfHide();
                break;
            // ACTION_CANCEL and any other action land here: no snap, no save, no half-hide.
            default:
                break;
        }
        return true;
    }

    private void updateLayout() {
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, windowParams);
        } catch (Exception e) {
            // Errors from updateViewLayout are logged here rather than thrown in the middle of a
            // gesture.
            LogUtil.e(TAG, "move the small window exception", e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending half-hide so it never runs against a detached view.
        removeCallbacks(halfHideTask);
        super.onDetachedFromWindow();
    }
}
