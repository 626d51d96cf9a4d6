package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase

import statements.InsertAdapter
import tech.solviria.clock.android.module.database.model.User

/**
 * Inserts the user in one transaction; if the insert throws, setTransactionSuccessful is skipped
 * and the insert rolls back.
 */
internal suspend fun ProStatusModel.runLogin(user: User) {
    val db = userDao.bolt as RoomDatabase
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        (userDao.border as InsertAdapter).insert(user)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
