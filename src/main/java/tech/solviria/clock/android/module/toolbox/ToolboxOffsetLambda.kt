package tech.solviria.clock.android.module.toolbox

class ToolboxOffsetLambda(
    val bounds: a0.d_2,
    val caseIndex: Int,
) : Function1<p0.b_2, p0.g> {
    /**
     * caseIndex picks one of four anchor points; any value other than 0, 1 or 2 falls through to
     * the last branch.
     */
    override fun invoke(offsetScope: p0.b_2): p0.g =
        when (caseIndex) {
            0 ->
                p0.g(
                    androidx.fragment.app.j0_2.a(
                        bounds.c.toInt() - offsetScope.Q(49),
                        bounds.b.toInt() + offsetScope.Q(120),
                    ),
                )

            1 ->
                p0.g(
                    androidx.fragment.app.j0_2.a(
                        bounds.a.toInt() + offsetScope.Q(20) - offsetScope.Q(154),
                        bounds.d.toInt() - offsetScope.Q(30),
                    ),
                )

            2 -> {
                // Both coordinates are pulled back by the same inset
                val inset = offsetScope.Q(237)
                p0.g(
                    androidx.fragment.app.j0_2.a(
                        bounds.a.toInt() + offsetScope.Q(112) - inset,
                        bounds.b.toInt() + offsetScope.Q(102) - inset,
                    ),
                )
            }

            else ->
                p0.g(
                    androidx.fragment.app.j0_2.a(
                        bounds.c.toInt() - offsetScope.Q(40),
                        bounds.b.toInt() + offsetScope.Q(102) - offsetScope.Q(237),
                    ),
                )
        }
}
