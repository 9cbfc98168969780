/*
 * Holds one language row's flag image resource, country name and country code.
 */
package com.garroto.medicaldictionary.adapter

data class ChooseLanguageParams(val imageFlag: Int, val countryName: String, val countryCode: String)
