/*
 * Redraws every stored widget synchronously: all rows of widget_conf_table are read into
 * ClockTimeState values, each row is matched to a factory by clock type and style, and the
 * factory's view is rendered off screen into a bitmap. That bitmap, the pro badge visibility, the
 * factory's own settings and a click intent go into fresh RemoteViews, which AppWidgetManager then
 * shows for the row's widget id. Rows with no matching factory are skipped without an update.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as dbQuery
import app.morewidgets.MoreWidgetVariant
import app.widget2.ClockWidgetVariant
import app.pricing.PriceCatalog
import tech.solviria.clock.android.models.Price
import tech.solviria.clock.android.module.appwidget.store.WidgetConfigDatabase
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.mdclock_android.R
import utils.ViewUtils
import tech.solviria.clock.android.module.appwidget.store.ClockTimeState
import java.util.Calendar

object WidgetUpdater {
  /**
   * Order matters: lookup takes the first factory whose clock type and style values both match the
   * row, so an earlier entry shadows a later one with the same pair.
   */
  val widgetFactories: List<WidgetFactory> =
      listOf(
          ClockWidgetVariant(23), ClockWidgetVariant(22), ClockWidgetVariant(5), ClockWidgetVariant(4),
          ClockWidgetVariant(7), ClockWidgetVariant(6), ClockWidgetVariant(9), ClockWidgetVariant(8),
          ClockWidgetVariant(2), ClockWidgetVariant(1), ClockWidgetVariant(12), ClockWidgetVariant(10),
          ClockWidgetVariant(11), MoreWidgetVariant(2), MoreWidgetVariant(1), ClockWidgetVariant(18),
          ClockWidgetVariant(17), MoreWidgetVariant(4), MoreWidgetVariant(3), ClockWidgetVariant(26),
          ClockWidgetVariant(25), ClockWidgetVariant(24), ClockWidgetVariant(28), ClockWidgetVariant(16),
          ClockWidgetVariant(15), ClockWidgetVariant(14), ClockWidgetVariant(13), ClockWidgetVariant(21),
          ClockWidgetVariant(20), ClockWidgetVariant(0), ClockWidgetVariant(3), ClockWidgetVariant(19),
          ClockWidgetVariant(27), MoreWidgetVariant(0), ClockWidgetVariant(29))

  fun updateWidgets(context: Context, calendar: Calendar) {
    val dao = WidgetConfigDatabase.getInstance().widgetConfigDao()
    val query = RoomSQLiteQuery.acquire("SELECT * FROM widget_conf_table", 0)
    val db = dao.database
    db.assertNotSuspendingTransaction()
    val cursor = dbQuery(db, query, false, null)
    val widgets =
        try {
          // Each lookup throws IllegalArgumentException if the table lacks that column, before any
          // row is read.
          val widgetIdIndex = getColumnIndexOrThrow(cursor, "widgetId")
          val hour24Index = getColumnIndexOrThrow(cursor, "hour24")
          val displayDateIndex = getColumnIndexOrThrow(cursor, "displayDate")
          val clockTypeIndex = getColumnIndexOrThrow(cursor, "clockType")
          val clockThemeIndex = getColumnIndexOrThrow(cursor, "clockTheme")
          val widgetStyleIndex = getColumnIndexOrThrow(cursor, "widgetStyle")
          val pixelResIdIndex = getColumnIndexOrThrow(cursor, "pixelResId")
          val transparentIndex = getColumnIndexOrThrow(cursor, "transparent")
          val growBadgeIdIndex = getColumnIndexOrThrow(cursor, "growBadgeId")
          val neonIdIndex = getColumnIndexOrThrow(cursor, "neonId")
          val list = ArrayList<ClockTimeState>(cursor.count)
          while (cursor.moveToNext()) {
            // Integer flags read as true for any non-zero value, e.g. 2 gives true; nullable
            // columns are checked with isNull first because getInt cannot report NULL as null.
            list.add(
                ClockTimeState(
                    cursor.getInt(widgetIdIndex),
                    cursor.getInt(hour24Index) != 0,
                    cursor.getInt(displayDateIndex) != 0,
                    if (cursor.isNull(clockTypeIndex)) null else cursor.getString(clockTypeIndex),
                    if (cursor.isNull(clockThemeIndex)) null else cursor.getString(clockThemeIndex),
                    if (cursor.isNull(widgetStyleIndex)) null else cursor.getString(widgetStyleIndex),
                    if (cursor.isNull(pixelResIdIndex)) null else cursor.getInt(pixelResIdIndex),
                    cursor.getInt(transparentIndex) != 0,
                    if (cursor.isNull(growBadgeIdIndex)) null else cursor.getString(growBadgeIdIndex),
                    if (cursor.isNull(neonIdIndex)) null else cursor.getString(neonIdIndex)))
          }
          list
        } finally {
          // Runs even when reading fails, closing the cursor and handing the query back to Room's
          // pool.
          cursor.close()
          query.release()
        }
    ViewUtils.log("timeDidChange: ${widgets.size}")
    widgets.forEach { conf ->
      val widgetFactory =
          widgetFactories.firstOrNull {
            it.clockType.value == conf.clockType && it.styleType.value == conf.widgetStyle
          }
      widgetFactory?.apply {
        val allViews = RemoteViews(context.packageName, getLayoutId(conf))
        // Render the widget's view into a bitmap shown by the RemoteViews.
        val view = createView(context, calendar, conf)
        // Large styles are wide but keep the small height: 304dp by 144dp, against 144dp square
        // for small ones.
        val w = if (styleType.isSmall()) WidgetDimens.smallSize else WidgetDimens.largeSize
        val h = WidgetDimens.smallSize
        // EXACTLY forces those sizes whatever the view would request, and the following layout
        // call gives the view the width and height the bitmap is built from.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // ARGB_8888 keeps an alpha channel, so areas the view leaves unpainted stay transparent in
        // the snapshot.
        val bm = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bm).apply { drawColor(Color.TRANSPARENT) })
        allViews.setBitmap(R.id.widgetSnapshot, "setImageBitmap", bm)
        // The badge shows only for PRO_EXCLUSIVE clock types while the user is not pro; every
        // branch sets visibility explicitly, so the layout's default never decides.
        if (PriceCatalog.priceOf(clockType) == Price.PRO_EXCLUSIVE) {
          if (!ProViewModel.billingModel.peekIsPro()) {
            allViews.setViewVisibility(R.id.proView, View.VISIBLE)
          } else {
            allViews.setViewVisibility(R.id.proView, View.GONE)
          }
        } else {
          allViews.setViewVisibility(R.id.proView, View.GONE)
        }
        // Runs after the shared settings, so a factory can override any of them.
        applyConfig(context, allViews, conf)
        Intent(context, MainUI::class.java)
            .apply {
              action = "open_from_app_widget"
              // Extras carry the row's raw clockType and widgetStyle strings, which may be null.
              putExtra("clock_type", conf.clockType)
              putExtra("widget_size", conf.widgetStyle)
            }
            .let {
              // One request code per widget, so each widget keeps its own extras.
              PendingIntent.getActivity(
                  context,
                  conf.widgetId,
                  it,
                  PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            .also { pendingIntent ->
              allViews.setOnClickPendingIntent(R.id.widgetSnapshot, pendingIntent)
            }
        // Sent per widget id, so each widget shows only its own snapshot.
        AppWidgetManager.getInstance(context.applicationContext)
            .updateAppWidget(conf.widgetId, allViews)
      }
    }
  }
}
