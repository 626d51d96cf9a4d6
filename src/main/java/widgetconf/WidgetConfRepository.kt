/*
 * Builds the Room upsert adapter for ClockTimeState rows of widget_conf_table. The insert and
 * update statements share one binder for the ten columns, and the update also binds the widget id
 * for its WHERE clause. Room's upsertion adapter tries the insert first and falls back to the
 * update when the insert hits a key conflict.
 */
package widgetconf

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState

/** DAO of widget_conf_table; the queries are run by its callers on database. */
class WidgetConfRepository(val database: RoomDatabase) {
    /**
     * Returns database itself under a second name.
     */
    val db: RoomDatabase get() = database

    /** Inserts a row, or updates the row of the same widgetId. */
    val upsertAdapter = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<ClockTimeState>(database) {
            // The placeholder order here fixes bindRow's indexes 1 to 10, so adding a column means
            // changing both.
            override fun createQuery() =
                "INSERT INTO `widget_conf_table` (`widgetId`,`hour24`,`displayDate`,`clockType`,`clockTheme`,`widgetStyle`,`pixelResId`,`transparent`,`growBadgeId`,`neonId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: ClockTimeState) = bindRow(statement, entity)
        },
        object : EntityDeletionOrUpdateAdapter<ClockTimeState>(database) {
            override fun createQuery() =
                "UPDATE `widget_conf_table` SET `widgetId` = ?,`hour24` = ?,`displayDate` = ?,`clockType` = ?,`clockTheme` = ?,`widgetStyle` = ?,`pixelResId` = ?,`transparent` = ?,`growBadgeId` = ?,`neonId` = ? WHERE `widgetId` = ?"

            override fun bind(statement: SupportSQLiteStatement, entity: ClockTimeState) {
                bindRow(statement, entity)
                // Index 11 is the WHERE key; since SET also writes widgetId with the same value,
                // the row keeps its id.
                statement.bindLong(11, entity.widgetId.toLong())
            }
        })

    private fun bindRow(statement: SupportSQLiteStatement, entity: ClockTimeState) {
        statement.bindLong(1, entity.widgetId.toLong())
        statement.bindLong(2, if (entity.hour24) 1 else 0)
        statement.bindLong(3, if (entity.displayDate) 1 else 0)
        // bindString returns Unit, which is non-null, so the elvis branch runs only when the field
        // itself is null.
        entity.clockType?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        entity.clockTheme?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
        entity.widgetStyle?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        entity.pixelResId?.let { statement.bindLong(7, it.toLong()) } ?: statement.bindNull(7)
        statement.bindLong(8, if (entity.transparent) 1 else 0)
        entity.growBadgeId?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        entity.neonId?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
    }
}
