package app.clock.ui

/**
 * The ids of DeferredAction that are copies of Haze's log messages under shrunk names. No app code
 * creates them.
 */
internal class LibraryDeferredAction(
    private val owner: Any?,
    private val id: Int,
    private val state: Any?,
) : () -> Any? {

    /**
     * Fixes id 1 with ma.k_2.b as the state.
     */
    constructor(node: ma.g) : this(node, 1, ma.k_2.b)

    override fun invoke(): Any? {
        return when (id) {
            // Ids 1 and 2 only build a message string and have no side effects.
            1 -> "inputScale changed. Current: ${(owner as ma.g).S}. New: ${state as ma.m_2}"
            2 -> "tints changed. Current: ${(owner as ma.g).b0}. New: ${state as List<*>}"
            else -> null
        }
    }
}
