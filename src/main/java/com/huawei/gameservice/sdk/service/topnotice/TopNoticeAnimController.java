/*
 * Gives the login and saved-video notices one timeline: show makes the layout visible and slides
 * it down from one own height above, after SHOW_MS slides it back up, and ANIM_MS later asks
 * TopNoticeService to remove the matching notice. All timing runs through the layout's
 * postDelayed.
 */
package com.huawei.gameservice.sdk.service.topnotice;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a top notice in, keeps it a few seconds, then slides it out and removes its window.
 */
public final class TopNoticeAnimController {
    private static final long ANIM_MS = 300L;

    private static final long SHOW_MS = 4000L;

    private static TopNoticeAnimController instance;

    public static synchronized TopNoticeAnimController getInstance() {
        if (instance == null) {
            instance = new TopNoticeAnimController();
        }
        return instance;
    }

    public final void showLoginNotice(Activity activity, View mainLayout) {
        show(activity, mainLayout, false);
    }

    public final void showSaveVideoNotice(Activity activity, View mainLayout) {
        show(activity, mainLayout, true);
    }

    private void show(final Activity activity, final View mainLayout, final boolean saveNotice) {
        if (mainLayout == null) {
            return;
        }
        mainLayout.setVisibility(View.VISIBLE);
        // Offsets are fractions of the view's own height: -1 is fully above its place, 0 is its
        // place.
        mainLayout.startAnimation(slide(-1F, 0F));
        // The delay counts from the start of the slide-in, so the notice rests fully shown for
        // 3700 ms.
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation out = slide(0F, -1F);
                // fillAfter keeps the view off-screen for the 300 ms until its window is removed.
                out.setFillAfter(true);
                mainLayout.startAnimation(out);
                mainLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag picks which notice's window is removed, 4300 ms after show.
                        if (saveNotice) {
                            TopNoticeService.getInstance().removeSaveNotice(activity);
                        } else {
                            TopNoticeService.getInstance().removeLoginNotice(activity);
                        }
                    }
                }, ANIM_MS);
            }
        }, SHOW_MS);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_MS);
        return animation;
    }
}
