/*
 * Empty abstract base for this package's animation listeners; it implements no callbacks.
 */
package com.huawei.gameservice.sdk.view.floatwindow;

import android.view.animation.Animation;

abstract class BaseAnimationListener implements Animation.AnimationListener {
}
