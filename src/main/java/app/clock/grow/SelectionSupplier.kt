/*
 * Kind 0 opens a SelectDialogFragment whose selection source is kind 1 of this class and whose
 * pick sink is ActionHandler kind 0, and it returns Unit. Kind 1 returns the badge type stored for
 * the owner's lock screen scope.
 */
package app.clock.grow

import androidx.appcompat.app.AppCompatActivity
import app.settings.ClockSettings

// kind 0 opens the badge picker, any other kind returns the stored badge type.
class SelectionSupplier(private val owner: GrowClockView, private val kind: Int) : () -> Any?{
    override fun invoke(): Any? {
        return Unit.run {
            when (kind) {
                0 -> {
                    val dialog =
                        SelectDialogFragment(
                            SelectionSupplier(owner, 1),
                            ActionHandler(owner, 0)
                        )

                    // owner.context must be an AppCompatActivity, or this cast throws.
                    dialog.show((owner.context as AppCompatActivity).supportFragmentManager, SelectDialogFragment::class.simpleName)
                }

                else -> {
                    ClockSettings.growBadgeType.getStringForScope(owner.lockScreenDisplay)
                }
            }
        }
    }
}
