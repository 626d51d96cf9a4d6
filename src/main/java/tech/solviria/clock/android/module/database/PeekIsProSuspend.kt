/*
 * Reports whether the ProStatus row keyed 'pro' exists with a non-zero isPro column; a missing row
 * gives false. The cursor and the acquired query are both released in the finally, even when a
 * column lookup throws.
 */
package tech.solviria.clock.android.module.database

import android.database.Cursor

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

internal suspend fun ProStatusModel.runPeekIsPro(): Boolean {
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM ProStatus WHERE `key` ='pro' LIMIT 1", 0)
    val db = proStatusDao.database
    db.assertNotSuspendingTransaction()
    val cursor: Cursor = query(db, statement, false)
    val row: ProStatusRow?
    try {
        val keyIndex = getColumnIndexOrThrow(cursor, "key")
        val isProIndex = getColumnIndexOrThrow(cursor, "isPro")
        row = if (cursor.moveToFirst()) {
            val key: String? = if (!cursor.isNull(keyIndex)) cursor.getString(keyIndex) else null
            // A null key in the found row makes this throw instead of returning.
            ProStatusRow(key!!, cursor.getInt(isProIndex) != 0)
        } else {
            null
        }
    } finally {
        cursor.close()
        statement.release()
    }
    return row
        ?.isPro == true
}
