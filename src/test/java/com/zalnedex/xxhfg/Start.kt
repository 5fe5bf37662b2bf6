/*
 * Walks the app from its launcher activity, screenshotting each screen. Each started activity is
 * idled and shot, and then any showing dialog of its own is shot. Alert dialogs are accepted
 * through their positive button until none remain. The walk follows whatever activity the last one
 * started and ends when none is started.
 */
package com.zalnedex.xxhfg

import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

import java.io.File

/** The start: the app against the stand-in server and stubs/server/data.json; screenshots in target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : HomeServerTest() {

    @Test
    fun start() {
        serve(File("stubs/server/data.json").readText(), "demo-token")
        val app = RuntimeEnvironment.getApplication()
        // Null when the manifest has no launcher activity, in which case the loop never runs.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null) {
            val activity = startActivityOf(intent)
            val name = activity.javaClass.simpleName
            println("started $name")
            idleUntil(1500)
            // n prefixes each file with its place in the walk, so the first activity's shot is
            // named 1-<class name>.
            shot(activity.window.decorView, "${++n}-$name")
            var dialog = dialogOf(activity)
            while (dialog != null) {
                shot(dialog.window!!.decorView, "${++n}-$name-dialog")
                // Only an AlertDialog has a positive button to press; any other dialog is shot
                // once, and then the loop stops.
                if (dialog !is AlertDialog) break
                println("pressing ${dialog.getButton(AlertDialog.BUTTON_POSITIVE).text}")
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                idleUntil(500)
                dialog = dialogOf(activity)
            }
            // nextStartedActivity removes the recorded intent from the queue; null ends the walk.
            intent = shadowOf(activity).nextStartedActivity
        }
        println("screenshots in ${File("target/screens").absolutePath}")
    }

    /**
     * Matches only a showing dialog whose context wraps this activity, so a dialog left from an
     * earlier page isn't shot again.
     */
    private fun dialogOf(activity: Activity) =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && (it.context as ContextWrapper).baseContext == activity }

    private fun shot(view: View, name: String) {
        // Finishes running state animations so the bitmap shows settled drawables.
        view.jumpDrawablesToCurrentState()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file")
    }
}
