/*
 * Declares the Room database that supplies the pro-status, membership and user DAOs.
 */
package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase
import dao.MembershipDao
import dao.UserDao

abstract class ProStatusDatabase : RoomDatabase() {
    abstract fun proStatusDao(): ProStatusDao
    abstract fun membershipDao(): MembershipDao
    abstract fun userDao(): UserDao
}
