/*
 * Adds one switch to ViewPager: while noScroll is true, both touch handlers return false without
 * reaching ViewPager's code, so drags neither page nor get intercepted from children.
 */
package com.zalnedex.xxhfg.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/** A ViewPager that ignores touch once setNoScroll(true) is called; currentItem still pages. */
class NoScrollViewPager constructor(
    context: Context, attrs: AttributeSet? = null
) :
    ViewPager(context, attrs) {
    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    /**
     * With noScroll set, && short-circuits, so super never sees the event and it counts as
     * unhandled.
     */
    override fun onTouchEvent(ev: MotionEvent) = !noScroll && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent) = !noScroll && super.onInterceptTouchEvent(ev)
}
