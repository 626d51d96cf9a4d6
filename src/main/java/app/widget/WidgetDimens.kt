/*
 * Supplies the pixel sizes for widget snapshots and their rounded fill, returning no background
 * for transparent widgets.
 */
package app.widget

import android.graphics.drawable.GradientDrawable
import utils.ViewUtils

object WidgetDimens {
  val smallSize = ViewUtils.dpToPx(144)
  val largeSize = ViewUtils.dpToPx(304)

  fun makeBackground(view: ClockWidgetView, small: Boolean, fillColor: Int): GradientDrawable? =
      if (view.transparent) null
      else
          GradientDrawable().apply {
            setColor(fillColor)
            cornerRadius = ViewUtils.dpToPxFloat(if (small) 12 else 18)
          }
}
