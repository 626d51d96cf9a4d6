package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase
import statements.WriteStatement

class ProStatusDao(val database: RoomDatabase) {
    val removeStatement = WriteStatement(database, 1)
    private val setStatement = WriteStatement(database, 2)

    /** Stores the 'pro' row with isPro set. */
    fun set() {
        database.assertNotSuspendingTransaction()
        val statement = setStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeInsert()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            setStatement.release(statement)
        }
    }
}
