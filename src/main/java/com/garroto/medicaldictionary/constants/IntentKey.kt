/*
 * Three constant string keys, each holding the same text as its name.
 */
package com.garroto.medicaldictionary.constants

object IntentKey {
    const val key_id = "key_id"
    const val key_word = "key_word"
    const val key_detail = "key_detail"
}
