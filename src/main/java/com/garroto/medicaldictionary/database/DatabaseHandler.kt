/*
 * Keeps bookmarked words in their own SQLite database, separate from the dictionary, in one table
 * with text columns for id, word and detail. SQLiteOpenHelper builds the table on first use and
 * rebuilds it on upgrade. Each method gets the database through the helper. addBookmark and
 * deleteBookmark close it afterwards, while the lookups close only their cursors.
 */
package com.garroto.medicaldictionary.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.garroto.medicaldictionary.model.WordsItem

class DatabaseHandler(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    private val TAG = "DatabaseHelper"

    /**
     * Makes id a TEXT PRIMARY KEY, so two bookmarks with the same id cannot both be stored.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE "
                + TABLE_BOOKMARK + "(" + KEY_ID + " TEXT PRIMARY KEY," + KEY_WORD + " TEXT,"
                + KEY_DETAIL + " TEXT" + ")"
        )
    }

    /**
     * When the version rises, the bookmark table is dropped and rebuilt empty, so saved bookmarks
     * are not kept.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_BOOKMARK")
        onCreate(db)
    }

    /**
     * insert returns -1 instead of throwing when a constraint fails, so adding an id that is
     * already stored leaves the existing row in place and reports nothing.
     */
    fun addBookmark(word: WordsItem) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_ID, word.id)
        values.put(KEY_WORD, word.key)
        values.put(KEY_DETAIL, word.value)
        // Inserting Row
        db.insert(TABLE_BOOKMARK, null, values)
        db.close()
    }

    /**
     * Looks up a bookmark by id through a bound parameter and reads only the first matching row.
     */
    fun getContact(id: String): WordsItem {
        val db = this.readableDatabase
        val cursor = db.query(
            TABLE_BOOKMARK, arrayOf(
                KEY_ID, KEY_WORD,
                KEY_DETAIL
            ), KEY_ID + "=?",
            arrayOf(id), null, null, null, null
        )
        // When no row matches, the fields stay null.
        val contact = WordsItem()
        if (cursor.moveToFirst()) {
            contact.id = cursor.getString(0)
            contact.key = cursor.getString(1)
            contact.value = cursor.getString(2)
        }
        cursor.close()
        return contact
    }

    /**
     * Each row is inserted at index 0, so the list comes out in reverse cursor order: rows A, B, C
     * give [C, B, A]. An empty table gives an empty list.
     */
    fun getAllBookmarks(): List<WordsItem> {
        val contactList: MutableList<WordsItem> = ArrayList()

        val selectQuery = "SELECT  * FROM $TABLE_BOOKMARK"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        if (cursor.moveToFirst()) {
            do {
                val contact = WordsItem()
                contact.id = cursor.getString(0)
                contact.key = cursor.getString(1)
                contact.value = cursor.getString(2)

                contactList.add(0, contact)
            } while (cursor.moveToNext())
        }
        cursor.close()

        return contactList
    }

    /**
     * Counts by fetching every row and reading the cursor's size, so an empty table gives 0.
     */
    fun getContactsCount(): Int {
        val countQuery = "SELECT  * FROM $TABLE_BOOKMARK"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val count = cursor.count
        cursor.close()

        return count
    }
    /**
     * True when at least one row in tbWords has this id; the loop only sets the flag, so one match
     * or many give the same result. A SQLException is logged and leaves the result false.
     */
    fun checkID(id: String):Boolean {
        var checkID:Boolean = false
        try {
            val db: SQLiteDatabase = this.writableDatabase
            val sqlString:String = "SELECT * FROM tbWords WHERE id = ? "
            val cursor: Cursor = db.rawQuery(sqlString, arrayOf(id))
            if (cursor.moveToFirst()) {
                do {
                    checkID = true
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: SQLException) {
            Log.e(TAG, "checkID: $e")
        }
        Log.e(TAG, "checkID: $checkID")
        return checkID
    }
    // Deleting single bookmark
    fun deleteBookmark(contact: WordsItem) {
        // Deletes by id alone, so the other fields of contact are ignored; an id that is not
        // stored deletes nothing.
        val db = this.writableDatabase
        db.delete(
            TABLE_BOOKMARK, KEY_ID + " = ?",
            arrayOf(contact.id)
        )
        db.close()
    }

    companion object {
        // All Static variables
        // Database Version
        private const val DATABASE_VERSION = 1

        // Database Name
        private const val DATABASE_NAME = "BookMarks"

        // Bookmarks table name
        private const val TABLE_BOOKMARK = "tbWords"

        // Bookmarks table column names
        private const val KEY_ID = "id"
        /**
         * The columns named key and value receive WordsItem.key and WordsItem.value in addBookmark
         * and are read back into them by position.
         */
        private const val KEY_WORD = "key"
        private const val KEY_DETAIL = "value"
    }
}
