package tech.solviria.clock.android.module.appwidget.store

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates widget_conf_table (schema version 2). */
class WidgetConfigOpenHelperDelegate(private val database: WidgetConfigDatabase_Impl) : RoomOpenHelper.Delegate(2) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `widget_conf_table` (`widgetId` INTEGER NOT NULL, `hour24` INTEGER NOT NULL, `displayDate` INTEGER NOT NULL, `clockType` TEXT, `clockTheme` TEXT, `widgetStyle` TEXT, `pixelResId` INTEGER, `transparent` INTEGER NOT NULL, `growBadgeId` TEXT, `neonId` TEXT, PRIMARY KEY(`widgetId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51b458372c836939535fd473fd0490aa')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `widget_conf_table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpen(db)
}
