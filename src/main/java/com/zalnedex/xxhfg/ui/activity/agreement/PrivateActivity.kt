/*
 * Shows the activity_private layout through BaseActivity's startup order, with no view, data or
 * start work.
 */
package com.zalnedex.xxhfg.ui.activity.agreement

import com.zalnedex.xxhfg.R
import com.zalnedex.xxhfg.base.BaseActivity

class PrivateActivity : BaseActivity() {

    override fun layoutId() = R.layout.activity_private

    override fun initView() {}

    override fun initData() {}

    override fun start() {}
}
