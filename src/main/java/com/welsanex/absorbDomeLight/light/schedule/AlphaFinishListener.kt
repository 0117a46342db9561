package com.welsanex.absorbDomeLight.light.schedule

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * Counts a finished fade step and repeats the blink until the count is reached,
 * then shows the final image.
 */
class AlphaFinishListener(
    private val counter: Ref.IntRef,
    private val repeatCount: Int,
    private val target: ImageView?,
    private val repeatAnimation: AlphaAnimation,
    private val imageRes: Int
) : Animation.AnimationListener {
    /**
     * Each full blink adds 2 to the counter: one here and one for the fade-out. The blink restarts
     * while the count is below repeatCount, and after that imageRes is set again.
     */
    override fun onAnimationEnd(animation: Animation?) {
        counter.element++
        if (counter.element < repeatCount) {
            target?.startAnimation(repeatAnimation)
        } else {
            target?.setImageResource(imageRes)
        }
    }
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationStart(animation: Animation?) {}
}
