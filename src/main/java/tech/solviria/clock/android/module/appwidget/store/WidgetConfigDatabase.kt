package tech.solviria.clock.android.module.appwidget.store

import androidx.room.Room
import androidx.room.RoomDatabase
import utils.AppContextHolder
import widgetconf.WidgetConfRepository

abstract class WidgetConfigDatabase:
    RoomDatabase() {
    abstract fun widgetConfigDao(): WidgetConfRepository

    companion object {
        /**
         * Starts null; getInstance() builds it on first use.
         */
        var instance: WidgetConfigDatabase? = null

        /** Widget callbacks and the minute tick read it on the main thread. */
        @JvmName("obtainInstance")
        fun getInstance(): WidgetConfigDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(AppContextHolder.context, WidgetConfigDatabase::class.java, "widget_conf.db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }
    }
}
