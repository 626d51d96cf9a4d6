/*
 * Turns a callback value into an effect on a GrowClockView, and the value's type must match kind
 * or the cast throws. ClockObserver passes kind 1 to animateColor as the sink that paints the root
 * background.
 */
package app.clock.grow

import app.settings.ClockSettings
import tech.solviria.clock.android.module.clock.grow.GrowMeta

// kind 0 stores the picked badge, any other kind applies a background color.
class ActionHandler(private val owner: GrowClockView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        Unit.run {
           when (kind) {
               0 -> {
                   ClockSettings.growBadgeType.setStringForScope(
                       (message as GrowMeta).name,
                       owner.lockScreenDisplay
                   )
               }

               else -> {
                   owner.binding.run {
                       root.setBackgroundColor(message as Int)
                   }
               }
           }
        }
    }
}
