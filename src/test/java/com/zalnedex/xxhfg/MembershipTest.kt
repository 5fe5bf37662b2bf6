/*
 * Checks when HomeActivity sends the user to VipActivity after its server lookups. Only the token
 * login3 with channel status 1 leads there, carrying a login extra, and the VIP page shows its
 * title. A fourth login, a member, a tourist, status 0, an unknown token and an unreachable server
 * all stay home.
 */
package com.zalnedex.xxhfg

import com.zalnedex.xxhfg.ui.activity.VipActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MembershipTest : HomeServerTest() {

    /**
     * status varies per test; each user's token selects the record the server returns for the
     * user-detail request.
     */
    private fun data(status: Int) = """{"channels":[{"app_id":196,"code":"official","isAudit":1,"status":$status,"statusNum":3}],
        "users":[{"token":"login3","login_num":3,"is_tourist":0},{"token":"login4","login_num":4,"is_tourist":0},
        {"token":"member","login_num":1,"is_tourist":0,"member_time":"2027-01-01"},{"token":"tourist","login_num":1,"is_tourist":1}]}"""

    @Test
    fun nonMemberWithinTheLoginLimitIsSentToTheVipPage() {
        val home = launchHome(data(1), "login3")
        // Waits up to five seconds for HomeActivity to start another activity.
        assertTrue(idleUntil(5000) { shadowOf(home).peekNextStartedActivity() != null })
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VipActivity::class.java.name, intent.component!!.className)
        assertEquals("login", intent.getStringExtra("login"))
        // pageTitle starts the VIP page itself and reads its first text view.
        assertEquals("会员中心", pageTitle(intent))
    }

    @Test
    fun othersAndFailedCallsStayHome() {
        // The last case has no server to answer.
        for ((data, token) in listOf(data(1) to "login4", data(1) to "member", data(1) to "tourist",
                data(0) to "login3", data(1) to "unknown", null to "login3")) {
            // Each case relaunches home; serve stops the previous case's server first.
            val home = launchHome(data, token)
            idleUntil()
            // The token is the assertion message, so a failure names its case.
            assertNull(token, shadowOf(home).nextStartedActivity)
        }
    }
}
