package tech.solviria.clock.android.module.toolbox

class ToolboxContentLambda(
    val circleBounds: a0.d_2,
    val durationBounds: a0.d_2,
    val highlighted: Boolean,
    val changed: Int,
) : Function2<androidx.compose.runtime.i_2?, Int, Unit> {
    val layout: androidx.compose.foundation.layout.l_2 = androidx.compose.foundation.layout.m_2.b

    override fun invoke(
        composer: androidx.compose.runtime.i_2?,
        flags: Int,
    ) {
        // The lowest bit is forced on in changed before conversion; the incoming flags argument is
        // ignored.
        val changedFlags = androidx.compose.runtime.c_2.Z(changed or 1)
        drawTimerDecorations(circleBounds, durationBounds, highlighted, composer, changedFlags)
    }
}
