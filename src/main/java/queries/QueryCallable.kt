/*
 * Runs a prepared Room query against the dao's database and maps the first row to a User or a
 * ProStatusRow, chosen by kind.
 */
package queries

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import dao.UserDao
import tech.solviria.clock.android.module.database.ProStatusDao
import tech.solviria.clock.android.module.database.ProStatusRow
import tech.solviria.clock.android.module.database.model.User
import java.util.concurrent.Callable

/** kind 8 reads the first user_table row as a User, any other kind the first ProStatus row. */
class QueryCallable(private val dao: Any, private val kind: Int, private val statement: RoomSQLiteQuery) : Callable<Any?> {
    override fun call(): Any? {
        // kind decides both the cast of dao and the row type built below; a dao of the other type
        // throws ClassCastException.
        val db: RoomDatabase = if (kind == 8) (dao as UserDao).database else (dao as ProStatusDao).database
        val cursor = query(db, statement, false, null)
        try {
            // An empty result gives null.
            if (!cursor.moveToFirst()) return null
            // Any column missing from the result throws through getColumnIndexOrThrow. isPro is
            // true for any nonzero integer and false for zero.
            return if (kind == 8) User(cursor.getString(getColumnIndexOrThrow(cursor, "phone")), cursor.getString(getColumnIndexOrThrow(cursor, "token")))
            else ProStatusRow(cursor.getString(getColumnIndexOrThrow(cursor, "key")), cursor.getInt(getColumnIndexOrThrow(cursor, "isPro")) != 0)
        } finally {
            // Runs on every path, including the null return and a thrown exception.
            cursor.close()
        }
    }

    protected fun finalize() = statement.release()
}
