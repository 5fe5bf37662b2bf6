/*
 * Builds a consent dialog whose text joins plain segments with four clickable spans: two open
 * ClauseActivity and two open PrivateActivity. build() creates the Dialog, finds its views,
 * assembles the text and attaches the button handlers. The chained setters then adjust the cancel
 * text, cancelability and callbacks, and show() displays the dialog. Each button calls its
 * listener, if one is set, and then dismisses the dialog. Listeners are read only when a button is
 * tapped, so they may be set after build().
 */
package com.zalnedex.xxhfg.ui.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.zalnedex.xxhfg.R
import com.zalnedex.xxhfg.ui.activity.agreement.ClauseActivity
import com.zalnedex.xxhfg.ui.activity.agreement.PrivateActivity
import com.zalnedex.xxhfg.utils.MyClickText

class ActionServicePrivateDialog{
    private lateinit var dialog: Dialog
    private lateinit var tvConfirm: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvExplain: TextView

    /**
     * Both listener fields are read at tap time, so if one is null its button only dismisses the
     * dialog.
     */
    var mOnCancelListener: OnCancelListener? = null
    var mOnClickListener: OnClickListener? = null

    /**
     * Inflates the layout and wires every view. Call this before show() or any setter, since they
     * touch lateinit fields. The context must be an Activity, since the dialog's window and the
     * links' startActivity need one.
     */
    fun build(context: Context):ActionServicePrivateDialog{
        dialog = Dialog(context,R.style.add_dialog)
        dialog.setContentView(R.layout.layout_dialog_service_private)
        tvConfirm = dialog.findViewById(R.id.tvConfirm)
        tvCancel = dialog.findViewById(R.id.tvCancel)
        tvExplain = dialog.findViewById(R.id.tvExplain)

        val contents = SpannableString("请您务必审慎阅读、充分理解")
        val clauseContent = SpannableString("《用户协议》")
        // Each link span covers its whole SpannableString, from 0 to its length, with
        // SPAN_EXCLUSIVE_EXCLUSIVE. Text appended beside it in the TextView therefore does not
        // extend the link.
        clauseContent.setSpan(object :MyClickText(context){
            override fun onClick(widget: View) {
                context.startActivity(Intent(context,ClauseActivity::class.java))
            }
        },0,clauseContent.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val contents2 = SpannableString("和")
        val privateContent = SpannableString("《隐私政策》")
        privateContent.setSpan(object :MyClickText(context){
            override fun onClick(widget: View) {
                context.startActivity(Intent(context,PrivateActivity::class.java))
            }
        },0,privateContent.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This segment starts with a line break, so the notice begins on a new line after the
        // first link pair.
        val contents3 = SpannableString("\n。本应用在使用过程中需要连接网络，为了正常使用拍摄，录像,悬浮窗等功能,会向您申请相机，存储，录音，在其他应用之上显示内容等权限。针对收集敏感个人信息、向第三方共享您的信息，以及获取设备系统权限，我们都将单独征得您的同意。此外，您还可以访问、更正、删除您的个人信息，我们为您提供了注销、投诉等多种不同方式，更好地保护您的个人信息。若您点击“拒绝”，则您代表您无法接受该协议，会为您自动退出本App。\n您可阅读完整版")
        val clauseContent2 = SpannableString("《用户协议》")
        clauseContent2.setSpan(object :MyClickText(context){
            override fun onClick(widget: View) {
                context.startActivity(Intent(context,ClauseActivity::class.java))
            }
        },0,clauseContent2.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val contents4 = SpannableString("和")
        val privateContent2 = SpannableString("《隐私政策》")
        privateContent2.setSpan(object :MyClickText(context){
            override fun onClick(widget: View) {
                context.startActivity(Intent(context,PrivateActivity::class.java))
            }
        },0,privateContent2.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val contents5 = SpannableString("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans, and
        // none of the onClick overrides would run.
        tvExplain.movementMethod = LinkMovementMethod.getInstance()
        // The append order builds the sentence: intro, agreement link, connector, privacy link,
        // notice, the second link pair, then the closing text. Reordering these calls scrambles
        // the message.
        tvExplain.append(contents)
        tvExplain.append(clauseContent)
        tvExplain.append(contents2)
        tvExplain.append(privateContent)
        tvExplain.append(contents3)
        tvExplain.append(clauseContent2)
        tvExplain.append(contents4)
        tvExplain.append(privateContent2)
        tvExplain.append(contents5)

        // The listener runs before dismiss(), so the dialog is still showing during the callback.
        // If the listener throws, dismiss() is never reached.
        tvConfirm.setOnClickListener {
            mOnClickListener?.onClick()
            dialog.dismiss()
        }

        // Only this button reports to mOnCancelListener. Cancelling with back or an outside touch,
        // which is allowed unless setCancelable(false) is called, dismisses the dialog without
        // calling it.
        tvCancel.setOnClickListener {
            mOnCancelListener?.onClick()
            dialog.dismiss()
        }
        // Returning this lets callers chain setters and show() straight after build().
        return this
    }

    fun show(){
        dialog.show()
    }

    fun setCancelText(cancelText:String):ActionServicePrivateDialog{
        tvCancel.text = cancelText
        return this
    }

    fun setCancelable(b: Boolean):ActionServicePrivateDialog{
        dialog.setCancelable(b)
        return this
    }

    fun setOnClickListener(onClickListener: OnClickListener):ActionServicePrivateDialog{
        this.mOnClickListener = onClickListener
        return this
    }

    fun setOnCancelListener(onCancelListener: OnCancelListener):ActionServicePrivateDialog{
        this.mOnCancelListener = onCancelListener
        return this
    }



    /**
     * The two interfaces have the same single method but are separate types, so each setter
     * accepts only its own kind.
     */
    interface OnClickListener{
        fun onClick()
    }

    interface OnCancelListener{
        fun onClick()
    }
}
