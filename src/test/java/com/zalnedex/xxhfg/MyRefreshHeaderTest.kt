/*
 * Builds a MyRefreshHeader inside a started VipActivity and checks that its background is a
 * ColorDrawable of colorPrimaryDark; the cast fails if the background is any other drawable type.
 */
package com.zalnedex.xxhfg

import android.graphics.drawable.ColorDrawable

import com.zalnedex.xxhfg.ui.activity.VipActivity
import com.zalnedex.xxhfg.ui.view.MyRefreshHeader

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyRefreshHeaderTest {

    @Test
    fun headerTakesTheDarkBackground() {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val header = MyRefreshHeader(activity)
        assertEquals(activity.getColor(R.color.colorPrimaryDark), (header.background as ColorDrawable).color)
    }
}
