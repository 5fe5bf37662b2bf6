// Stand-in for what the kotlin-android-extensions plugin would generate from activity_home.xml:
// the plugin does not run with this Kotlin compiler, so the views HomeActivity uses are written here.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.widget.TextView
import android.widget.Toolbar

import com.zalnedex.xxhfg.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)

val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
