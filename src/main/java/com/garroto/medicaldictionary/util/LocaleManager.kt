/*
 * Switches the app's language by applying a language code to a Context's configuration, and keeps
 * the code in Session. setChangeLanguage stores the new code and then applies it to the
 * constructor's context. setLocale reapplies the stored code to whatever context is passed in.
 */
package com.garroto.medicaldictionary.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.garroto.medicaldictionary.session.Session
import java.util.Locale

class LocaleManager(private val context: Context) {
    private val mSession = Session(context)

    private fun getRememberLanguage(): String {
        return mSession.getLanguageApp()
    }

    private fun isAtLeastVersion(versionCode: Int): Boolean {
        return Build.VERSION.SDK_INT >= versionCode
    }

    @SuppressLint("ApplySharedPref")
    private fun rememberLanguage(language: String?) {
        mSession.setLanguageApp(language!!)
    }

    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // This also changes the process-wide default Locale, so locale-based formatting elsewhere
        // in the app follows the chosen language.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        var mCtx = context
        // From API 17 a new Context carries the locale. Below that, the shared Resources are
        // changed in place and the same context is returned.
        if (isAtLeastVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            configuration.setLocale(locale)
            mCtx = context.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return mCtx
    }

    fun setChangeLanguage(language: String): Context {
        rememberLanguage(language)
        return updateResources(context, language)
    }

    fun setLocale(c: Context): Context {
        return updateResources(c, getRememberLanguage())
    }


}
