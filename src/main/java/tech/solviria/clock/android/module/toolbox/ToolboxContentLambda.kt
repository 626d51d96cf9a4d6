/*
 * Holds circle and duration bounds plus a highlight flag as a (Composer, Int) function that, when
 * invoked, draws the timer decorations with those stored values.
 */
package tech.solviria.clock.android.module.toolbox

class ToolboxContentLambda(
    val circleBounds: androidx.compose.ui.geometry.Rect,
    val durationBounds: androidx.compose.ui.geometry.Rect,
    val highlighted: Boolean,
    val changed: Int,
) : Function2<androidx.compose.runtime.Composer?, Int, Unit> {
    override fun invoke(
        composer: androidx.compose.runtime.Composer?,
        flags: Int,
    ) {
        // Bit 0 is switched on in the stored changed value before updateChangedFlags converts it
        // for the draw call.
        val changedFlags = updateChangedFlags(changed or 1)
        drawTimerDecorationsContent(circleBounds, durationBounds, highlighted, composer, changedFlags)
    }
}
