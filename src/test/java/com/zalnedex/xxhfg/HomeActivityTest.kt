/*
 * Drives HomeActivity's bottom tabs. It checks that each tab selects its page in the pager and
 * that the toolbar hides on the third tab while its title still changes. It also checks that a
 * horizontal drag across the pager leaves the page unchanged.
 */
package com.zalnedex.xxhfg

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zalnedex.xxhfg.ui.activity.home.Home3Fragment
import com.zalnedex.xxhfg.ui.activity.home.Home4Fragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : HomeServerTest() {

    @Test
    fun tabsSwitchPagesAndTheToolbarWhileSwipesDoNothing() {
        val activity = launchHome(null)
        val tabs = activity.findViewById<RadioGroup>(R.id.tabs_rg)
        val pager = activity.findViewById<ViewPager>(R.id.vp2_fragment)
        val toolbar = activity.findViewById<View>(R.id.toolbar)

        // Tabs map to pager positions by child index: child 1 selects page 1.
        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        // instantiateItem asks the adapter for the item at position 1, showing which fragment
        // class fills that page.
        assertTrue(pager.adapter!!.instantiateItem(pager, 1) is Home3Fragment)
        assertEquals(View.VISIBLE, toolbar.visibility)

        tabs.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        assertTrue(pager.adapter!!.instantiateItem(pager, 2) is Home4Fragment)
        // The third tab hides the toolbar, yet the title below is still set.
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals("我的", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())

        // All events share this down time, so they form a single gesture.
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 150f,
                MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)) {
            // A drag from x 10 to x 300 at y 100, sent through dispatchTouchEvent so both
            // onInterceptTouchEvent and onTouchEvent receive it.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, action, x, 100f, 0))
        }
        // The drag must leave page 2 selected; only the tabs change pages.
        assertEquals(2, pager.currentItem)
    }
}
