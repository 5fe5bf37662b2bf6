/*
 * Shows the activity_vip layout through BaseActivity's startup order; its three setup hooks do
 * nothing.
 */
package com.zalnedex.xxhfg.ui.activity

import com.zalnedex.xxhfg.R
import com.zalnedex.xxhfg.base.BaseActivity

class VipActivity : BaseActivity() {

    override fun layoutId() = R.layout.activity_vip

    override fun initView() {}

    override fun initData() {}

    override fun start() {}
}
