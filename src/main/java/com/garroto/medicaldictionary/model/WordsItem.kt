/*
 * Holds one dictionary entry: its id, the word in key and its definition in value.
 */
package com.garroto.medicaldictionary.model

/**
 * A Model Class
 */
class WordsItem {
    var id: String? = null
    var key: String? = null
    var value: String? = null

    /**
     * Every argument defaults to null, so WordsItem(id) builds an entry carrying only the id.
     */
    constructor(id: String? = null, key: String? = null, value: String? = null) {
        this.id = id
        this.key = key
        this.value = value
    }
}
