/*
 * Scales ViewPager2 pages by their distance from the centre. A page is full size at position 0 and
 * shrinks to DEFAULT_MIN_SCALE one page away; pages further out stay at the minimum.
 */
package com.ql.recovery.cutout.view.views

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ScaleInTransformer : ViewPager2.PageTransformer {
    private val mMinScale: Float = DEFAULT_MIN_SCALE

    override fun transformPage(view: View, position: Float) {
        // Elevation grows more negative the farther a page is from the centre, so the centred page
        // draws above its neighbours.
        view.elevation = -abs(position)
        val pageWidth: Int = view.width
        view.pivotY = (view.height / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.scaleX = mMinScale
            view.scaleY = mMinScale
            view.pivotX = pageWidth.toFloat()
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { // [-1,0]
                // The scale is linear, from mMinScale at -1 to 1 at 0. At -0.5 it is 0.5 * 0.15 +
                // 0.85 = 0.925.
                val scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // The pivot slides from the centre at 0 to the right edge at -1, which matches the
                // far-left case.
                view.pivotX = pageWidth * (DEFAULT_CENTER + DEFAULT_CENTER * -position)
            } else { // [0,1]
                val scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // This mirrors the left side: the pivot moves from the centre at 0 to the left
                // edge at 1, e.g. 0.25 of the width at 0.5.
                view.pivotX = pageWidth * ((1 - position) * DEFAULT_CENTER)
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.pivotX = 0f
            view.scaleX = mMinScale
            view.scaleY = mMinScale
        }
    }

    companion object {
        const val DEFAULT_MIN_SCALE = 0.85f
        const val DEFAULT_CENTER = 0.5f
    }
}
