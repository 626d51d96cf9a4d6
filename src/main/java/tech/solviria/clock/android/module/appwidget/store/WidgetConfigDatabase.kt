package tech.solviria.clock.android.module.appwidget.store

import androidx.room.RoomDatabase
import widgetconf.WidgetConfRepository

abstract class WidgetConfigDatabase:
    RoomDatabase() {
    abstract fun widgetConfigDao(): WidgetConfRepository

    companion object {
        /**
         * Starts null and nothing here assigns it, so every reader must handle null.
         */
        var instance: WidgetConfigDatabase? = null
    }
}
