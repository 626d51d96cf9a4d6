/*
 * Inserts a membership through the DAO's insert adapter in one transaction, then calls
 * proStatusDao.set() after that transaction commits. If the insert throws, the transaction ends
 * without success and set() is never reached.
 */
package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase

import statements.InsertAdapter
import tech.solviria.clock.android.module.database.model.Membership

internal suspend fun ProStatusModel.runEnablePro(membership: Membership) {
    val db = membershipDao.database
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        val adapter = membershipDao.insertAdapter
        val statement = adapter.acquire()
        try {
            adapter.bind(statement, membership)
            statement.executeInsert()
        } finally {
            adapter.release(statement)
        }
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
    proStatusDao.set()
}
