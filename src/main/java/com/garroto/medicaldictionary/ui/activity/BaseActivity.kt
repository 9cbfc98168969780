/*
 * Base for activities that need their context replaced by the one the app's locale manager
 * returns, before any resources are loaded.
 */
package com.garroto.medicaldictionary.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garroto.medicaldictionary.app.ApplicationClass

open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        // The swap must happen here because attachBaseContext runs before onCreate and fixes the
        // resources every later lookup uses.
        super.attachBaseContext(ApplicationClass.localeManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
