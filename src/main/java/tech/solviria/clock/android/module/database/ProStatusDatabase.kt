package tech.solviria.clock.android.module.database

import androidx.room.RoomDatabase
import dao.MembershipDao
import dao.CartoonBatteryBinding

/**
 * Room database that exposes three DAOs, which the generated subclass creates.
 */
abstract class ProStatusDatabase : RoomDatabase() {
    abstract fun proStatusDao(): SelectCommonItemBinding
    abstract fun membershipDao(): MembershipDao
    abstract fun userDao(): CartoonBatteryBinding
}
