/*
 * Shows a splash screen with the installed version name, then opens HomeActivity after 2000 ms and
 * finishes itself. The delay is posted on a main-looper handler kept in a field so onDestroy can
 * cancel it.
 */
package com.garroto.medicaldictionary.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.garroto.medicaldictionary.R

class SplashScreenActivity : BaseActivity() {
    private val handler = Handler(Looper.getMainLooper())

    private fun getVersionName(): String {
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            return pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // If the package lookup throws, the shown version falls back to this fixed string.
        return "1.0.0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        findViewById<TextView>(R.id.tvVersion).text =
            getString(R.string.version_app, getVersionName())
        handler.postDelayed({
            HomeActivity.startIntentActivity(this@SplashScreenActivity)
            finish()
        }, 2000)
    }

    override fun onDestroy() {
        // Leaving the splash before the 2 seconds cancels the home screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
