/*
 * Inflates fragment_home3 through Fragment's layout constructor; newInstance takes no arguments.
 */
package com.zalnedex.xxhfg.ui.activity.home

import androidx.fragment.app.Fragment

import com.zalnedex.xxhfg.R

class Home3Fragment : Fragment(R.layout.fragment_home3) {

    companion object {
        fun newInstance() = Home3Fragment()
    }
}
