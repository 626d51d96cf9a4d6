package tech.solviria.clock.android.module.database

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates the three tables of ProStatus.db (version 1). */
class ProStatusOpenHelperDelegate(private val database: ProStatusDatabase_Impl, version: Int) : RoomOpenHelper.Delegate(version) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProStatus` (`key` TEXT NOT NULL, `isPro` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `membership_table` (`createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`phone` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`phone`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a910845cb3b305def4b784becb120d9')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ProStatus`")
        db.execSQL("DROP TABLE IF EXISTS `membership_table`")
        db.execSQL("DROP TABLE IF EXISTS `user_table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpen(db)
}
