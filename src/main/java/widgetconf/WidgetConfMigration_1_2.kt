package widgetconf

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Schema 1 to 2: adds the neon clock id column. */
class WidgetConfMigration_1_2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `widget_conf_table` ADD COLUMN `neonId` TEXT DEFAULT NULL")
    }
}
