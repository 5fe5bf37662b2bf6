/*
 * Inflates fragment_home4 through Fragment's layout constructor; newInstance takes no arguments.
 */
package com.zalnedex.xxhfg.ui.activity.home

import androidx.fragment.app.Fragment

import com.zalnedex.xxhfg.R

class Home4Fragment : Fragment(R.layout.fragment_home4) {

    companion object {
        fun newInstance() = Home4Fragment()
    }
}
