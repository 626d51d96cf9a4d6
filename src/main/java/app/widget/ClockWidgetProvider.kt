/*
 * Base widget provider whose callbacks are all final. Deleting widgets removes their rows from
 * widget_conf_table in one transaction. Each update asks ClockService to start and ignores any
 * failure, and the enable, disable and receive callbacks only log after the default handling.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.room.util.appendPlaceholders
import tech.solviria.clock.android.module.appwidget.ClockService
import tech.solviria.clock.android.module.appwidget.store.WidgetConfigDatabase

abstract class ClockWidgetProvider : AppWidgetProvider() {
  // Removes the stored configuration of the deleted widgets.
  final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
    super.onDeleted(context, appWidgetIds)
    // A null id array leaves the table unchanged.
    val ids = appWidgetIds ?: return
    val dao = WidgetConfigDatabase.getInstance().widgetConfigDao()
    val db = dao.database
    // Room rejects this blocking call when made from within a suspending transaction.
    db.assertNotSuspendingTransaction()
    val stmt = StringBuilder().apply {
      append("DELETE FROM widget_conf_table where widgetId IN (")
      // Appends one comma-separated placeholder per id, e.g. three ids give IN (?,?,?).
      appendPlaceholders(this, ids.size)
      append(")")
    }.toString()
    val statement = db.compileStatement(stmt)
    // SQLite bind positions start at 1, matching the first placeholder.
    var index = 1
    for (appWidgetId in ids) {
      statement.bindLong(index, appWidgetId.toLong())
      index++
    }
    db.beginTransaction()
    // endTransaction() runs in finally whether the delete or setTransactionSuccessful() throws.
    try {
      statement.executeUpdateDelete()
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  final override fun onDisabled(context: Context) {
    super.onDisabled(context)
    Log.d("MD-CLOCK", "onDisabled")
  }

  final override fun onEnabled(context: Context?) {
    super.onEnabled(context)
    Log.d("MD-CLOCK", "onEnabled")
  }

  final override fun onReceive(context: Context?, intent: Intent?) {
    super.onReceive(context, intent)
    Log.d("MD-CLOCK", "onReceive")
  }

  final override fun onUpdate(
      context: Context,
      appWidgetManager: AppWidgetManager,
      appWidgetIds: IntArray,
  ) {
    Log.d("MD-CLOCK", "onUpdate")
    // Failures from ClockService.start are swallowed, so onUpdate never throws.
    kotlin.runCatching {
      ClockService.stable
      ClockService.start(context)
    }
  }
}
