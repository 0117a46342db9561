/*
 * Chains one fade step to the next: when the animation it listens to ends, it adds one to the
 * shared counter and starts the follow-up animation on the same image view, if any.
 */
package com.welsanex.absorbDomeLight.light.schedule

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * Counts a finished fade step and starts the next animation.
 */
class AlphaCycleListener(
    private val counter: Ref.IntRef,
    private val target: ImageView?,
    private val nextAnimation: AlphaAnimation
) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        counter.element++
        target?.startAnimation(nextAnimation)
    }
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
}
