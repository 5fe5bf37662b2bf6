/*
 * Inflates fragment_home1 through Fragment's layout constructor; newInstance takes no arguments.
 */
package com.zalnedex.xxhfg.ui.activity.home

import androidx.fragment.app.Fragment

import com.zalnedex.xxhfg.R

class Home1Fragment : Fragment(R.layout.fragment_home1) {

    companion object {
        fun newInstance() = Home1Fragment()
    }
}
