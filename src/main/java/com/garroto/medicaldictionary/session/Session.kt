/*
 * Keeps app settings in a private SharedPreferences file and reads them back with caller-given
 * defaults. One editor is made with the object and shared by every save and by clear, and each
 * calls apply so the write finishes in the background. The app language is stored under the
 * "language" key and reads back as LANGUAGE_ENGLISH until setLanguageApp has stored something.
 */
package com.garroto.medicaldictionary.session

import android.content.Context
import android.content.SharedPreferences
import com.garroto.medicaldictionary.constants.LANGUAGE_ENGLISH

class Session (context: Context) {
    private val fileName = "Medical_Dictionary_File"

    private val language = "language"

    private val mShare: SharedPreferences = context.getSharedPreferences(fileName,Context.MODE_PRIVATE)
    /**
     * Created once, so every save and clear goes through this same editor.
     */
    private val mEditor: SharedPreferences.Editor = mShare.edit()

    // save to key with InT
    // key : name column , value : data to set into column
    private fun save(key : String, value: Int) {
        mEditor.putInt(key,value)
        mEditor.apply()
    }

    // save key with Long

    private fun save(key: String, value: Long) {
        mEditor.putLong(key, value)
        mEditor.apply()
    }

    // sabe value with string
    private fun save(key: String, value: String) {
        mEditor.putString(key, value)
        mEditor.apply()
    }

    // save with boolean
    private fun save(key: String, value: Boolean) {
        mEditor.putBoolean(key, value)
        mEditor.apply()
    }

    // clear all data

    fun clear() {
        // Removes every key in this file, language included, so getLanguageApp afterwards returns
        // LANGUAGE_ENGLISH.
        mEditor.clear()
        mEditor.apply()
    }

    fun get(key: String, def: Int): Int {
        return mShare.getInt(key, def)
    }

    /**
     * Marked operator, so it can also be called as session[key, def].
     */
    operator fun get(key: String, def: Long): Long {
        return mShare.getLong(key, def)
    }

    operator fun get(key: String, def: String): String {
        // getString comes back nullable from the platform, so a null result becomes an empty
        // string rather than def.
        return mShare.getString(key, def) ?: ""
    }

    fun getLanguageApp(): String {
        // Reads the "language" key, falling back to LANGUAGE_ENGLISH when nothing was saved.
        return get(language, LANGUAGE_ENGLISH)
    }


    fun isGet(key: String, def: Boolean): Boolean {
        return mShare.getBoolean(key, def)
    }

    fun setLanguageApp(languageApp: String) {
        save(language, languageApp)
    }
}
