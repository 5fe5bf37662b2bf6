/*
 * Base for clickable text spans: subclasses supply onClick, and each span keeps ClickableSpan's
 * drawing but in colorPrimaryDark.
 */
package com.zalnedex.xxhfg.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan

import androidx.core.content.ContextCompat

import com.zalnedex.xxhfg.R

abstract class MyClickText(private val context: Context) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which applies the link color and underline, so this color replaces the
        // link color.
        ds.color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
    }
}
