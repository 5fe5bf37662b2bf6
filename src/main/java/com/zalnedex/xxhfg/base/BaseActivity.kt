/*
 * Fixes activity startup order: onCreate sets the content view from layoutId, then calls initView,
 * initData and start, in that order.
 */
package com.zalnedex.xxhfg.base

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun start()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
        initData()
        start()
    }
}
