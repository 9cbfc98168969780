/*
 * Provides a dictionary database that ships as an asset. If the file is missing from the app's
 * databases folder, it is copied there byte for byte and then opened read-write into one handle
 * held in the companion, which all instances share. allWord reads every row of tbldic into
 * WordsItem objects, and deleteAllData empties that table. openDataBase must run before allWord,
 * deleteAllData or close, because the shared handle is lateinit.
 */
package com.garroto.medicaldictionary.database

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.garroto.medicaldictionary.model.WordsItem

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class DataBaseHelperClass(private val context: Context) : SQLiteOpenHelper(
    context, DATABASE_NAME,
    null, DATABASE_VERSION
) {
    private val arrayList = ArrayList<WordsItem>()

    /**
     * Only the file's existence is checked; its contents and version are not compared.
     */
    private fun checkDataBase(): Boolean {
        val file = File(DB_PATH + DATABASE_NAME)
        return file.exists()
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream; for
     * example, a 2500-byte asset is written as 1024, 1024 and then 452 bytes.
     */
    @Throws(IOException::class)
    private fun copyDataBase() {
        val myInput = context.assets.open(DATABASE_NAME)
        val outFileName = DB_PATH + DATABASE_NAME
        val myOutput: OutputStream = FileOutputStream(outFileName)
        val buffer = ByteArray(1024)
        var length: Int
        while (myInput.read(buffer).also { length = it } > 0) {
            myOutput.write(buffer, 0, length)
        }
        myOutput.flush()
        myOutput.close()
        myInput.close()
    }

    /**
     * Returns null if the query or any column read throws. Once the query has succeeded, the
     * cursor is closed in finally on both the normal and the failing path.
     */
    fun allWord(): ArrayList<WordsItem>? {
        val cursor: Cursor = try {
            mSqliteDataBase.rawQuery("SELECT * FROM tbldic", null)
        } catch (e: SQLiteException) {
            // A read failure is logged, and the method returns null.
            Log.e("getAllWord", e.toString())
            return null
        }
        try {
            // Columns are read by position: 0 id, 1 term, 2 definition.
            while (cursor.moveToNext()) {
                arrayList.add(WordsItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
            }
        } catch (e: RuntimeException) {
            Log.e("getAllWord", e.message!!)
            return null
        } finally {
            cursor.close()
        }
        return arrayList
    }

    /**
     * Closes the shared handle first, so this throws if openDataBase has not run yet.
     */
    @Synchronized
    override fun close() {
        mSqliteDataBase.close()
        super.close()
    }

    /**
     * Runs when the helper creates its own database file, and then copies the asset and opens the
     * shared handle.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            createDatabase()
            openDataBase()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    /**
     * When the file is missing, readableDatabase makes the helper create the file at its default
     * path. close() is then called before the copy writes over that file. An IOException from the
     * copy is turned into an Error.
     */
    fun createDatabase() {
        if (checkDataBase()) {
            Log.v("DB Exists", "db exists")
        }
        val dbExist = checkDataBase()
        if (dbExist) {
        } else {
            readableDatabase
            try {
                close()
                copyDataBase()
            } catch (e: IOException) {
                throw Error("Error copying database")
            }
        }
    }

    /**
     * Stores the opened handle in the companion, where every instance shares it; opening fails
     * with an exception if the file is absent.
     */
    fun openDataBase() {
        val myPath = DB_PATH + DATABASE_NAME
        mSqliteDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE)
    }

    /**
     * Removes every row of tbldic and then closes the shared handle, so openDataBase must run
     * again before any further query.
     */
    fun deleteAllData() {
        mSqliteDataBase.execSQL("DELETE FROM tbldic")
        mSqliteDataBase.close()
    }

    companion object {
        private const val DATABASE_NAME = "medicalDB.sqlite"
        @SuppressLint("SdCardPath")
        private val DB_PATH = "/data/data/com.garroto.medicaldictionary/databases/"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "tbldic"
        private lateinit var mSqliteDataBase: SQLiteDatabase
    }
}
