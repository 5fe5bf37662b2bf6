/*
 * Checks the dialog built by ActionServicePrivateDialog. It honours setCancelable(false), and its
 * explanation text carries four links alternating the user agreement and privacy policy. The first
 * and last links open pages titled with those names, and confirm and cancel each dismiss the
 * dialog and call their own listener once.
 */
package com.zalnedex.xxhfg

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView

import com.zalnedex.xxhfg.ui.activity.VipActivity
import com.zalnedex.xxhfg.ui.view.ActionServicePrivateDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ServicePrivateDialogTest {

    @Test
    fun linksOpenTheAgreementPagesAndButtonsCallTheirListeners() {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // The builder chain sets the cancel text, cancelability and both listeners before show.
        ActionServicePrivateDialog().build(activity).setCancelText("退出").setCancelable(false)
            .setOnClickListener(object : ActionServicePrivateDialog.OnClickListener {
                override fun onClick() { calls += "confirm" }
            }).setOnCancelListener(object : ActionServicePrivateDialog.OnCancelListener {
                override fun onClick() { calls += "cancel" }
            }).show()
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        val explain = dialog.findViewById<TextView>(R.id.tvExplain)
        val text = explain.text as Spanned
        // getSpans gives no promised order, so the spans are sorted by start offset to match the
        // text.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》", "《用户协议》", "《隐私政策》"),
            links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        // Links 0 and 3 cover both link kinds; each click starts an activity that pageTitle then
        // opens to read its title.
        links[0].onClick(explain)
        assertEquals("用户协议", pageTitle(shadowOf(activity).nextStartedActivity))
        links[3].onClick(explain)
        assertEquals("隐私政策", pageTitle(shadowOf(activity).nextStartedActivity))

        // Confirm dismisses the dialog, so it is shown again to reach the cancel button.
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        dialog.show()
        val cancel = dialog.findViewById<TextView>(R.id.tvCancel)
        assertEquals("退出", cancel.text.toString())
        cancel.performClick()
        assertFalse(dialog.isShowing)
        // Each listener ran once, in click order.
        assertEquals(listOf("confirm", "cancel"), calls)
    }
}
