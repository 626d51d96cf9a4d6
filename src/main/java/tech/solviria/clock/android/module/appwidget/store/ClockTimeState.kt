package tech.solviria.clock.android.module.appwidget.store

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of widget_conf_table: the saved configuration of one home-screen widget. */
@Entity(tableName = "widget_conf_table")
data class ClockTimeState(
    @PrimaryKey val widgetId: Int,
    val hour24: Boolean,
    val displayDate: Boolean,
    val clockType: String?,
    val clockTheme: String?,
    val widgetStyle: String?,
    val pixelResId: Int?,
    val transparent: Boolean,
    val growBadgeId: String?,
    val neonId: String?,
) {
    val gif: Int? get() = pixelResId
}
