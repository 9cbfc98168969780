/*
 * Shared constants: a database name, a file name and three two-letter language codes.
 */
package com.garroto.medicaldictionary.constants

const val DATABASE_NAME = "eatypal_app.db"

const val FILE_NAME = "eatypal_app_file"

const val LANGUAGE_FRENCH: String = "fr"
const val LANGUAGE_KHMER: String = "km"
const val LANGUAGE_ENGLISH: String = "en"
