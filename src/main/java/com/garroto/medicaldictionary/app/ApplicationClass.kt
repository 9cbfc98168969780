/*
 * Creates the shared locale manager when the application context is attached, and applies its
 * locale again whenever the configuration changes.
 */
package com.garroto.medicaldictionary.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import com.garroto.medicaldictionary.util.LocaleManager

class ApplicationClass : Application() {
    override fun attachBaseContext(base: Context) {
        localeManager = LocaleManager(base)
        super.attachBaseContext(localeManager.setLocale(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localeManager.setLocale(this)
    }

    companion object {
        /**
         * This is set in attachBaseContext, so reading it before that call throws.
         */
        lateinit var localeManager: LocaleManager
    }
}
