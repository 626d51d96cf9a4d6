/*
 * Room open-helper delegate for app.db: createAllTables builds airplane_image keyed by id and
 * records the schema identity in room_master_table, dropAllTables removes the table, and onOpen
 * hands the opened database back to AppDatabase_Impl.
 */
package tech.solviria.clock.android.data.database

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates the airplane_image table of app.db (version 1). */
class AppDatabaseOpenHelperDelegate(private val database: AppDatabase_Impl, version: Int) : RoomOpenHelper.Delegate(version) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `airplane_image` (`id` TEXT NOT NULL, `regularResolutionURL` TEXT NOT NULL, `fullResolutionURL` TEXT NOT NULL, `location` TEXT NOT NULL, `userdisplayname` TEXT NOT NULL, `openLink` TEXT NOT NULL, `isForDay` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash equals the one AppDatabase_Impl passes to RoomOpenHelper; Room compares them
        // on open and rejects a database whose stored hash differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32fbd2ba1c6209e9475731158e935147')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `airplane_image`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpen(db)
}
