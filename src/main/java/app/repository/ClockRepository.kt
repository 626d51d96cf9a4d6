/*
 * Builds, once at construction, a reminder DAO and a combined repository over item and settings
 * DAOs, all sharing one AppDatabase.
 */
package app.repository

import androidx.room.RoomDatabase
import dao.ItemDao
import dao.ReminderDao
import dao.SettingsDao
import store.CombinedRepository
import tech.solviria.clock.android.data.database.AppDatabase

class ClockRepository(database: AppDatabase) {
    /**
     * Stored under its RoomDatabase supertype, so callers reach only Room's general API through
     * this field.
     */
    val database: RoomDatabase
    val reminderDao: ReminderDao
    val repository: CombinedRepository

    init {
        this.database = database
        this.reminderDao = ReminderDao(database, 20)
        // Both inner DAOs receive the same database instance that backs the reminder DAO.
        this.repository = CombinedRepository(ItemDao(database), SettingsDao(database, 1))
    }
}
