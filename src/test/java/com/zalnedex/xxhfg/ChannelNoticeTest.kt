/*
 * Checks HomeActivity's response to the channel lookup against the local test server. An unaudited
 * official channel stores examine 0 and shows a notice alert, and its positive button opens a
 * video dialog that starts preparing its URL. Cancel or back closes that dialog and clears the
 * player. An audited channel only stores examine 1; an unmatched code shows nothing and stores
 * nothing.
 */
package com.zalnedex.xxhfg

import android.app.AlertDialog
import android.view.View

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

import com.zalnedex.xxhfg.ui.view.ActionVideoDialog

@RunWith(RobolectricTestRunner::class)
class ChannelNoticeTest : HomeServerTest() {

    /**
     * One channel under app_id 196; a different code makes the server's lookup miss, so its data
     * comes back null.
     */
    private fun channel(isAudit: Int, code: String = "official") =
        """{"channels":[{"app_id":196,"code":"$code","isAudit":$isAudit,"status":0,"statusNum":3}],"users":[]}"""

    @Test
    fun unauditedChannelShowsTheNoticeThenTheVideo() {
        launchHome(channel(0))
        // The channel request is asynchronous, so the looper runs until the notice appears, for up
        // to five seconds.
        assertTrue(idleUntil(5000) { ShadowAlertDialog.getLatestAlertDialog() != null })
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("提示", Shadows.shadowOf(notice).title.toString())
        // -1 is the default, so 0 shows the activity stored examine for this unaudited channel.
        assertEquals(0, prefs.getInt("examine", -1))

        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil(5000) { !notice.isShowing })
        val video = ShadowDialog.getLatestDialog()
        assertTrue(video.isShowing)
        val player = video.findViewById<JzvdStd>(R.id.jz_video)
        assertEquals("https://cdn.example/video/df77fcc247b2b9a85c4cde6657d443db.mp4", player.jzDataSource.currentUrl)
        // The video starts preparing as soon as the dialog shows, with no play tap.
        assertEquals(Jzvd.STATE_PREPARING, player.state)

        video.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(video.isShowing)
        // Cancel also releases the player, leaving no current Jzvd.
        assertNull(Jzvd.CURRENT_JZVD)
    }

    @Test
    fun backOnTheVideoCallsTheCancelListenerAndReleasesIt() {
        var cancelled = false
        // launchHome(null) points the app at a closed port, so no channel dialog competes with the
        // one built here.
        ActionVideoDialog(launchHome(null)).build().setUpUrl("https://cdn.example/v.mp4").startVideo()
            .setOnCancelListener(object : ActionVideoDialog.OnCancelListener {
                override fun onClick() { cancelled = true }
            }).show()
        assertTrue(Jzvd.CURRENT_JZVD != null)
        // Back must run the cancel listener and release the player, as tvCancel does in the test
        // above.
        ShadowDialog.getLatestDialog().onBackPressed()
        // With no condition, idleUntil runs the looper for the full 100 ms.
        idleUntil(100)
        assertTrue(cancelled)
        assertNull(Jzvd.CURRENT_JZVD)
    }

    @Test
    fun auditedOrUnknownChannelShowsNothing() {
        launchHome(channel(1))
        assertTrue(idleUntil(5000) { prefs.getInt("examine", -1) == 1 })
        // Idling continues after examine is stored, so a late dialog would still be caught.
        idleUntil(300)
        assertNull(ShadowDialog.getLatestDialog())

        // Clears examine so the -1 check below shows whether the second launch stored anything.
        prefs.edit().clear().commit()
        launchHome(channel(0, "other"))
        idleUntil()
        assertNull(ShadowDialog.getLatestDialog())
        // Unlike the audited case, an unmatched code stores no examine value.
        assertEquals(-1, prefs.getInt("examine", -1))
    }
}
