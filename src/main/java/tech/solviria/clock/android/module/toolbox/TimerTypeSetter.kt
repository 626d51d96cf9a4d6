/*
 * Callback that writes the picked timer type to the view model only when shouldUpdate is true.
 */
package tech.solviria.clock.android.module.toolbox

class TimerTypeSetter(
    val shouldUpdate: Boolean,
    val viewModel: ToolboxViewModel
) : (TimerType) -> Unit {
    override fun invoke(type: TimerType) {
        if (shouldUpdate) {
            viewModel.timerType = type
        }
    }
}
