/*
 * Reads and writes settings in the private SharedPreferences file xxhfg, reopened through
 * App.instance on each access, so App.onCreate must have run first.
 */
package com.zalnedex.xxhfg.utils

import android.content.Context
import android.content.SharedPreferences

import com.zalnedex.xxhfg.base.App

object SaveUtil {

    private val sp: SharedPreferences
        get() = App.instance.getSharedPreferences("xxhfg", Context.MODE_PRIVATE)

    fun getToken(): String = sp.getString("token", "")!!

    fun setExamine(examine: Int) {
        sp.edit().putInt("examine", examine).apply()
    }
}
