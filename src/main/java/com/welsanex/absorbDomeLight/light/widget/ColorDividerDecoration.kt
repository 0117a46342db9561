/*
 * Paints solid bars of one color between the items of a RecyclerView that uses a linear layout
 * manager. getItemOffsets makes room of dividerSize on one side of each item, and onDraw picks
 * drawVertical or drawHorizontal by orientation to fill a bar just past each attached child's
 * bottom or right edge plus its margin. The paint is built once in init and reused for every draw.
 */
package com.welsanex.absorbDomeLight.light.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ColorDividerDecoration(
    private var orientation: Int,
    @ColorInt private val dividerColor: Int,
    private val dividerSize: Int,
    private val position: Int = 1
) : RecyclerView.ItemDecoration() {
    /**
     * Assigned in init through initPaint and never reset, so the null checks in the draw methods
     * always find it set.
     */
    private var paint: Paint? = null

    init {
        initPaint()
    }


    private fun initPaint() {
        paint = Paint().apply {
            this.color = dividerColor
            this.isAntiAlias = true
        }
    }


    private fun drawHorizontal(canvas: Canvas, view: RecyclerView) {
        val top = view.paddingTop
        // The bar spans the list's height inside its vertical padding; for example, height 500
        // with paddings 10 and 20 gives top 10 and bottom 480.
        val bottom = view.height - view.paddingBottom
        // Only children currently attached to the RecyclerView are counted, so bars are drawn for
        // on-screen items only.
        var childCount = view.childCount

        if (position == 1) {
            // With position 1 the last attached child gets no bar; for example, 5 children give
            // bars after children 0 to 3, as in drawVertical.
            childCount--
        }

        var i = 0

        while (i < childCount) {
            val childView = view.getChildAt(i)
            val param = childView.layoutParams as RecyclerView.LayoutParams
            // For example, a child right edge of 200, a right margin of 8 and a dividerSize of 2
            // give a bar from 208 to 210.
            val left = childView.right + param.rightMargin
            val right = left + dividerSize
            paint?.let {
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), it)
            }

            i++
        }
    }


    private fun drawVertical(canvas: Canvas, view: RecyclerView) {
        val left = view.paddingLeft
        val right = view.width - view.paddingRight
        var childCount = view.childCount
        if (position == 1) {
            // With no children this drops to -1, so the loop below does not run.
            childCount--
        }

        var i = 0
        while (i < childCount) {
            val childView = view.getChildAt(i)
            val param = childView.layoutParams as RecyclerView.LayoutParams
            // The bar starts below the child's bottom margin, so it fills the gap reserved by
            // getItemOffsets when position is not 0.
            val top = childView.bottom + param.bottomMargin
            val bottom = top + dividerSize
            paint?.let {
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), it)
            }
            i++
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // position 0 reserves the divider space before each item, anything else after it
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (position == 0) {
                outRect.set(0, dividerSize, 0, 0)
            } else {
                outRect.set(0, 0, 0, dividerSize)
            }
        } else {
            if (position == 0) {
                outRect.set(dividerSize, 0, 0, 0)
            } else {
                outRect.set(0, 0, dividerSize, 0)
            }
        }

    }


    /**
     * The bars are drawn before the item views, so they show only in the gaps not covered by
     * items.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }


}
