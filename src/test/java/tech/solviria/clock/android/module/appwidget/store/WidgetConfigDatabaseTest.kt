/*
 * Writes widget_conf.db by hand in the version 1 schema with one row, then opens it through
 * WidgetConfigDatabase so its upgrade runs. It checks that the row survives and has a null neonId.
 */
package tech.solviria.clock.android.module.appwidget.store

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** widget_conf_table: a version 1 database (before the neon widget) is migrated and keeps its widgets. */
@RunWith(RobolectricTestRunner::class)
class WidgetConfigDatabaseTest {
    @Test
    fun aVersion1DatabaseGainsTheNeonColumnAndKeepsItsRows() {
        // The databases directory may not exist yet in a fresh app directory.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("widget_conf.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `widget_conf_table` (`widgetId` INTEGER NOT NULL, `hour24` INTEGER NOT NULL, `displayDate` INTEGER NOT NULL, `clockType` TEXT NOT NULL, `clockTheme` TEXT NOT NULL, `widgetStyle` TEXT NOT NULL, `pixelResId` INTEGER, `transparent` INTEGER NOT NULL, `growBadgeId` TEXT, PRIMARY KEY(`widgetId`))")
            db.execSQL("INSERT INTO widget_conf_table VALUES (7, 1, 0, 'digital', '', 'small', NULL, 1, NULL)")
            // Marks the file as schema version 1, so the next open upgrades it from there.
            db.version = 1
        }
        // Asking for readableDatabase is what opens the file and runs the upgrade.
        WidgetConfigDatabase.getInstance().openHelper.readableDatabase
            .query("SELECT widgetId, hour24, clockType, neonId FROM widget_conf_table").use { c ->
                c.moveToFirst()
                // getString returns an INTEGER column as text, so the values come back as "7" and
                // "1".
                assertEquals(listOf("7", "1", "digital", null), (0..3).map { c.getString(it) })
                assertEquals(1, c.count)
            }
    }
}
