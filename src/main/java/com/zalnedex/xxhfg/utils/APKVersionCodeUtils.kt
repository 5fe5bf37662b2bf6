package com.zalnedex.xxhfg.utils

import android.content.pm.PackageManager

import com.zalnedex.xxhfg.base.App

object APKVersionCodeUtils {

    // The build's channel, from the manifest's CHANNEL meta-data.
    fun getFlavor(): String? {
        val context = App.instance
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("CHANNEL")
    }
}
