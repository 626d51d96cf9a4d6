/*
 * A Runnable that recolors an airplane widget's label and icon with a single color, then moves a
 * screensaver view toward the corner that follows a hit direction.
 */
package sync

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import app.ui.dialog.ClockScreensaverView
import binding.AirplaneLargeWidgetBinding
import tech.solviria.clock.android.module.clock.screensaver.HitDirection

class TaskRunnable private constructor(
    val type: Int,
    val arg: Int,
    val target: Any,
    val source: Any,
    val callback: Any
) : Runnable {

    // type = 1
    // target = AirplaneLargeWidgetBinding
    // source = ClockScreensaverView
    // callback = HitDirection
    // arg = @ColorInt
    constructor(binding: AirplaneLargeWidgetBinding, color: Int, view: ClockScreensaverView, direction: HitDirection) : this(1, color, binding, view, direction)

    override fun run() {
        // The when has only an else branch, so every type takes this path, and the casts throw
        // ClassCastException if the fields hold other types.
        when (type) {

            else -> {
                val binding = target as AirplaneLargeWidgetBinding
                val screensaverView = source as ClockScreensaverView
                val direction = callback as HitDirection
                val color = arg

                (binding.label as TextView).setTextColor(color)
                (binding.icon as ImageView).imageTintList = ColorStateList.valueOf(color)
                // The animation starts from direction.nextDirection(), not from the stored
                // direction itself.
                screensaverView.animateToCorner(direction.nextDirection())
            }
        }
    }
}
