/*
 * Click action that plays haptic feedback on the view, then selects ADDTIME for option 0 or
 * COUNTDOWN for any other index.
 */
package tech.solviria.clock.android.module.toolbox

import android.view.View

class ViewSelectAction(val optionIndex: Int, val view: View, val onSelect: TimerTypeSetter) : () -> Unit {
    override fun invoke() {
        when (optionIndex) {
            0 -> {
                view.performHapticFeedback(6)
                onSelect.invoke(TimerType.ADDTIME)
            }

            else -> {
                view.performHapticFeedback(6)
                onSelect.invoke(TimerType.COUNTDOWN)
            }
        }
    }
}
