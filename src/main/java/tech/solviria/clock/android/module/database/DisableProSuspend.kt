/*
 * Runs the membership DAO's delete-all statement and then the pro-status DAO's remove statement,
 * each in its own transaction, so the first commit stands even if the second step throws. Each
 * shared statement is released in an outer finally, so it goes back to its DAO even when the
 * delete or commit fails.
 */
package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

import statements.WriteStatement

internal suspend fun ProStatusModel.runDisablePro() {
    val membershipDb = membershipDao.database
    membershipDb.assertNotSuspendingTransaction()
    val deleteAll: SharedSQLiteStatement = membershipDao.deleteAllStatement
    val deleteAllStmt = deleteAll.acquire()
    try {
        membershipDb.beginTransaction()
        try {
            deleteAllStmt.executeUpdateDelete()
            membershipDb.setTransactionSuccessful()
        } finally {
            membershipDb.endTransaction()
        }
    } finally {
        deleteAll.release(deleteAllStmt)
    }

    val proStatusDb = proStatusDao.database
    proStatusDb.assertNotSuspendingTransaction()
    val remove: SharedSQLiteStatement = proStatusDao.removeStatement
    val removeStmt = remove.acquire()
    try {
        proStatusDb.beginTransaction()
        try {
            removeStmt.executeUpdateDelete()
            proStatusDb.setTransactionSuccessful()
        } finally {
            proStatusDb.endTransaction()
        }
    } finally {
        remove.release(removeStmt)
    }
}
