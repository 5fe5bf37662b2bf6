/*
 * Subclasses the library's ClassicsHeader and, once in init, sets its background and primary color
 * to the app's colorPrimaryDark and its accent color to white.
 */
package com.zalnedex.xxhfg.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.zalnedex.xxhfg.R
import com.scwang.smart.refresh.header.ClassicsHeader

class MyRefreshHeader constructor(
    context: Context, attrs: AttributeSet? = null
) :
    ClassicsHeader(context, attrs) {
    init {
        setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryDark))

        // The primary color matches the background, so the header area reads as one color, and the
        // white accent stands out against it.
        setPrimaryColor(ContextCompat.getColor(context,R.color.colorPrimaryDark))
        setAccentColor(ContextCompat.getColor(context,R.color.white))
    }
}
