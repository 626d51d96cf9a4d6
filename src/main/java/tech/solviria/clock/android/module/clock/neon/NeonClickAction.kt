package tech.solviria.clock.android.module.clock.neon

/** Kind 0: a tap on the character or its indicator opens the character picker. */
class NeonClickAction(
    private val host: NeonClockView,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = NeonSelectorCallback(host, 0).invoke()
}
