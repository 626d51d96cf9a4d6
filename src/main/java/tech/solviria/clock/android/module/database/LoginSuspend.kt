/*
 * Inserts the user through the user DAO's insert adapter in one transaction, which commits only if
 * the insert returns without throwing.
 */
package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase

import tech.solviria.clock.android.module.database.model.User

internal suspend fun ProStatusModel.runLogin(user: User) {
    val db = userDao.database
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        userDao.insertAdapter.insert(user)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}
