/*
 * Runs the user DAO's delete-all statement in a transaction; the shared statement is released in
 * the outer finally, so it goes back even when the delete or commit throws.
 */
package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

import statements.WriteStatement

internal suspend fun ProStatusModel.runLogout() {
    val db = userDao.database
    db.assertNotSuspendingTransaction()
    val clear: SharedSQLiteStatement = userDao.deleteAllStatement
    val statement = clear.acquire()
    try {
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    } finally {
        clear.release(statement)
    }
}
