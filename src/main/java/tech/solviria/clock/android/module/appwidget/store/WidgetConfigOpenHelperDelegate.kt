/*
 * Room open-helper delegate for the widget configuration database at schema version 2:
 * createAllTables builds widget_conf_table keyed by widgetId and records the identity hash,
 * dropAllTables removes the table, onOpen hands the database to WidgetConfigDatabase_Impl, and
 * onValidateSchema compares the live table with the expected columns.
 */
package tech.solviria.clock.android.module.appwidget.store

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/** Creates widget_conf_table (schema version 2; the SQL gives the legacy identity hash 8c27cf7a...). */
class WidgetConfigOpenHelperDelegate(private val database: WidgetConfigDatabase_Impl) : RoomOpenHelper.Delegate(2) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `widget_conf_table` (`widgetId` INTEGER NOT NULL, `hour24` INTEGER NOT NULL, `displayDate` INTEGER NOT NULL, `clockType` TEXT NOT NULL, `clockTheme` TEXT NOT NULL, `widgetStyle` TEXT NOT NULL, `pixelResId` INTEGER, `transparent` INTEGER NOT NULL, `growBadgeId` TEXT, `neonId` TEXT, PRIMARY KEY(`widgetId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51b458372c836939535fd473fd0490aa')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `widget_conf_table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpen(db)

    /** After a migration the table must match the entity, column for column. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each column is not-null except pixelResId, growBadgeId and neonId, and only widgetId
        // gets primary-key position 1, as in the CREATE statement; for example clockType becomes
        // TEXT, not null, position 0.
        val columns = listOf("widgetId" to "INTEGER", "hour24" to "INTEGER", "displayDate" to "INTEGER", "clockType" to "TEXT",
            "clockTheme" to "TEXT", "widgetStyle" to "TEXT", "pixelResId" to "INTEGER", "transparent" to "INTEGER",
            "growBadgeId" to "TEXT", "neonId" to "TEXT").associate { (name, type) ->
            name to TableInfo.Column(name, type, name !in listOf("pixelResId", "growBadgeId", "neonId"), if (name == "widgetId") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        // The expected table has no foreign keys and no indices.
        val expected = TableInfo("widget_conf_table", columns, HashSet(), HashSet())
        val found = TableInfo.read(db, "widget_conf_table")
        // On a mismatch the message lists both the expected and the found table, and Room fails
        // the open with it.
        return RoomOpenHelper.ValidationResult(expected == found, "widget_conf_table\n Expected:\n$expected\n Found:\n$found")
    }
}
