package com.zalnedex.xxhfg

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

import com.zalnedex.xxhfg.constant.ApiConfig
import com.zalnedex.xxhfg.ui.activity.home.HomeActivity

import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import stubs.server.AppServer

/** Launches HomeActivity as the app starts it, against the stand-in server. */
abstract class HomeServerTest {
    private var server: AppServer? = null

    val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("xxhfg", 0)

    /** Serves [data] (or nothing: a closed port) and stores [token] as the user's. */
    fun serve(data: String?, token: String) {
        server?.stop()
        ApiConfig.BASE_URL = if (data == null) "http://127.0.0.1:1/" else AppServer(data).also { server = it }.baseUrl
        prefs.edit().putString("token", token).commit()
    }

    fun launchHome(data: String?, token: String = "t1"): HomeActivity {
        serve(data, token)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Runs the main looper until [done] or [ms] pass; answers [done]. */
    fun idleUntil(ms: Long = 1500, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    @After
    fun stopServer() {
        idleUntil(200)
        server?.stop()
    }
}

/** Starts the activity that [intent] names, as Android would. */
fun startActivityOf(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}

/** Starts the page that [intent] names and answers the title it shows. */
fun pageTitle(intent: Intent): String {
    val page = startActivityOf(intent)
    val content = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    return (content.getChildAt(0) as TextView).text.toString()
}
