package com.huawei.gameservice.sdk.view.floatwindow;

import android.view.animation.Animation;

abstract class BaseAnimationListener implements Animation.AnimationListener {
    private BaseAnimationListener() {}

    /**
     * The byte argument is never read; this constructor only gives package access to the private
     * one.
     */
    BaseAnimationListener(byte b) {
        this();
    }
}
