package com.garroto.medicaldictionary.database

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.garroto.medicaldictionary.model.WordsItem

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ConnectDatabaseHelper(var context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
    init {
        // DB_PATH becomes the full path of "th_kh.db", so appending DATABASE_NAME gives a path
        // ending "th_kh.dbmedicalDB.sqlite", not a file inside the databases folder.
        DB_PATH = context.getDatabasePath("th_kh.db").toString()
    }
    private fun checkDataBase(): Boolean {
        // Only existence is checked; a partly copied file still counts as present and is never
        // copied again.
        val f = File(DB_PATH + DATABASE_NAME)
        return f.exists()
    }

    @Throws(IOException::class)
    private fun copyDataBase() { //Open local db as the input stream
        val myInput = context.assets.open(DATABASE_NAME)

        // Path of the copied db
        val outFileName = DB_PATH + DATABASE_NAME

        //Open the copy as the output stream
        val myOutput: OutputStream = FileOutputStream(outFileName)

        //transfer bytes from the input file to the output file
        val buffer = ByteArray(1024)
        var length: Int
        // read returns -1 at end of stream, which stops the loop; a zero-length read would also
        // stop it.
        while (myInput.read(buffer).also { length = it } > 0) {
            myOutput.write(buffer, 0, length)
        }

        //Close the streams
        myOutput.flush()
        myOutput.close()
        myInput.close()
    }

    fun allWord(): ArrayList<WordsItem> {
        val arrayList = ArrayList<WordsItem>()
        try {
            // The query runs on the shared companion connection, so openDataBase must be called
            // first or the !! throws, and that exception is caught below.
            val cursor: Cursor = sqliteDataBase!!.rawQuery("select * From $TABLE_NAME", null)
            while (cursor.moveToNext()) {
                val wordsItem = WordsItem()
                // Columns are read by position: 0 id, 1 term, 2 definition, matching the table's
                // column order.
                wordsItem.id = cursor.getString(0)
                wordsItem.key = cursor.getString(1)
                wordsItem.value = cursor.getString(2)
                arrayList.add(wordsItem)
            }
            cursor.close()

        } catch (e: SQLException) {
            Log.e("ConnectDatabaseHelper", e.message!!)
        } catch (e: RuntimeException) {
            Log.e("ConnectDatabaseHelper", e.toString())
        }
        // On a query error the list comes back partly filled or empty, never null.
        return arrayList
    }

    fun openDataBase() {

        //Open the database
        sqliteDataBase =
            SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE)
    }

    @Synchronized
    override fun close() {
        // Closes the connection shared by every instance, since sqliteDataBase lives in the
        // companion.
        if (sqliteDataBase != null) sqliteDataBase!!.close()
        super.close()
    }

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    @Throws(IOException::class)
    fun createDataBase() {
        val dbExist = checkDataBase()

        // Copies the bundled asset only on first run; an existing file is never replaced, even if
        // the asset changes.
        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            //of Application and we will be able to write the db
            writableDatabase
            //Copy the database from assets folder
            copyDataBase()
        }
    }

    companion object {
        private const val DATABASE_NAME = "medicalDB.sqlite"
        private const val DATABASE_VERSION = 1
        private var sqliteDataBase: SQLiteDatabase? = null
        private const val TABLE_NAME = "tbldic"

        private var DB_PATH = ""

    }
}
