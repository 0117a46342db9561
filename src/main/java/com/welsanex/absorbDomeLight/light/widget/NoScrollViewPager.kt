/*
 * A ViewPager that ignores touch swipes by default, so pages change only from code, and that
 * always switches pages without animation.
 */
package com.welsanex.absorbDomeLight.light.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    /**
     * Starts as true, so swiping is off until setNoScroll(false) is called.
     */
    private var noScroll: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false lets the child views keep their touch events.
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        // The single-argument call always jumps to the page with no smooth scroll.
        super.setCurrentItem(item, false)
    }

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

}
