package tech.solviria.clock.android.data.database

import androidx.room.Room
import androidx.room.RoomDatabase
import utils.AppContextHolder

/** The app's own database; it holds the cached airplane scenery (table airplane_image). */
abstract class AppDatabase : RoomDatabase() {
    abstract fun airplaneImageDao(): AirplaneImageDao

    companion object {
        @JvmStatic
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(AppContextHolder.context, AppDatabase::class.java, "app.db").build()
        }
    }
}
