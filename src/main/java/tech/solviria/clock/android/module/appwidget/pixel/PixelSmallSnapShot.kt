/*
 * Reuses the pixel snapshot with the SMALL style, so init sizes the container as a square and
 * updateTime may swap the digits for the gif.
 */
package tech.solviria.clock.android.module.appwidget.pixel

import android.content.Context
import android.util.AttributeSet
import app.skin.ClockSkin
import tech.solviria.clock.android.module.appwidget.ClockWidget
import tech.solviria.clock.android.module.appwidget.WidgetStyleType

class PixelSmallSnapShot(context: Context, attrs: AttributeSet?) : PixelLargeSnapShot(context, attrs) {
    override fun createClockWidget(): ClockWidget {
        return ClockWidget(ClockSkin.bit8, WidgetStyleType.SMALL)
    }
}
