/*
 * Shows a JzvdStd video player in a centered dialog that is 80% of the display's width and 70% of
 * its height. build() inflates the view, wires the close icon and the dialog's cancel event, and
 * sizes the window. setUpUrl() and startVideo() then drive the player, and show() displays the
 * dialog. Both exit paths call Jzvd.releaseAllVideos() so playback stops when the dialog goes
 * away.
 */
package com.zalnedex.xxhfg.ui.view

import android.app.Activity
import android.app.Dialog
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.zalnedex.xxhfg.R

class ActionVideoDialog(private val activity: Activity){
    private var url = ""
    /**
     * The display is captured at construction and gives the inflated root its minimum width.
     */
    private val display: Display = activity.window.windowManager.defaultDisplay
    private lateinit var dialog: Dialog
    private lateinit var ivCancel: ImageView
    private lateinit var jzVideo: JzvdStd
    var mOnCancelListener: OnCancelListener? = null
    var mOnClickListener: OnClickListener? = null

    fun build():ActionVideoDialog{
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_video,null)
        view.minimumWidth = display.width
        jzVideo = view.findViewById(R.id.jz_video)
        dialog = Dialog(activity,R.style.add_dialog)
        ivCancel = view.findViewById(R.id.tvCancel)

        // The close icon calls mOnClickListener, not mOnCancelListener, and releases the players
        // before it dismisses the dialog.
        ivCancel.setOnClickListener {
            mOnClickListener?.onClick()
            Jzvd.releaseAllVideos()
            dialog.dismiss()
        }
        // This runs only when the dialog is cancelled with back or an outside touch. The close
        // icon's dismiss() does not trigger it.
        dialog.setOnCancelListener {
            mOnCancelListener?.onClick()
            Jzvd.releaseAllVideos()
        }

        dialog.setContentView(view)

        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        // For example, a 1080 by 2340 display gives an 864 by 1638 window; integer division
        // truncates any remainder.
        window.setLayout(activity.windowManager.defaultDisplay.width*8/10,activity.windowManager.defaultDisplay.height*7/10)
        val lp = window.attributes
        lp.x = 0
        lp.y = 0
        window.attributes = lp

        return this
    }

    fun show(){
        dialog.show()
    }

    /**
     * Needs build() first, because jzVideo is assigned there. An empty string is passed as setUp's
     * second argument.
     */
    fun setUpUrl(url:String): ActionVideoDialog {
        this.url = url
        jzVideo.setUp(this.url, "")
        return this
    }

    fun startVideo(): ActionVideoDialog{
        jzVideo.startVideo()
        return this
    }

    fun releaseAllVideos(): ActionVideoDialog{
        Jzvd.releaseAllVideos()
        return this
    }

    fun setCancelable(b: Boolean): ActionVideoDialog {
        dialog.setCancelable(b)
        return this
    }

    fun setOnClickListener(onClickListener: OnClickListener): ActionVideoDialog {
        this.mOnClickListener = onClickListener
        return this
    }

    fun setOnCancelListener(onCancelListener: OnCancelListener): ActionVideoDialog {
        this.mOnCancelListener = onCancelListener
        return this
    }

    interface OnClickListener{
        fun onClick()
    }

    interface OnCancelListener{
        fun onClick()
    }
}
