package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.node.o1_2

/**
 * Emits one layout node made selectable with role 4 and fills it with content.
 */
class SelectableRow(
    val modifier: androidx.compose.ui.n_2,
    val selected: Boolean,
    val interactionSource: p.j_2,
    val enabled: Boolean,
    val onClick: () -> Unit,
    content: androidx.compose.runtime.internal.a_2
) : Function2<i_2, Int, Unit> {
    val content: xa.c_2 = content

    override fun invoke(composer: i_2, changed: Int) {
        if (changed and 0xb == 2 && (composer as m_2).z()) {
            composer.N()
        } else {
            val role = androidx.compose.ui.semantics.f(4)
            val selectableModifier =
                androidx.compose.foundation.selection.a_2.a(modifier, selected, interactionSource, enabled, role, onClick)
            val verticalAlignment = androidx.compose.ui.a_2.m
            val measurePolicy =
                androidx.compose.foundation.layout.p_2.a(androidx.compose.foundation.layout.g.e, verticalAlignment, composer, 54)
            val composerImpl = composer as m_2
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = androidx.compose.ui.j_2.d(composer, selectableModifier)
            val nodeFactory = androidx.compose.ui.node.g.b
            // The row layout needs a node applier.
            if (composerImpl.a !is o1_2) {
                // The throw stops the node steps below from running even if G returns.
                androidx.compose.runtime.c_2.G()
                throw NullPointerException()
            }
            composerImpl.W()
            // Exactly one of l(nodeFactory) or f0() runs here, before any node property is set.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.f0()
            }
            androidx.compose.runtime.c_2.U(composer, measurePolicy, androidx.compose.ui.node.g.e)
            androidx.compose.runtime.c_2.U(composer, localMap, androidx.compose.ui.node.g.d)
            val setCompositeKeyHash = androidx.compose.ui.node.g.f
            // The key hash is written when O is set or when the stored value differs from it, so
            // an unchanged hash is not rewritten.
            if (composerImpl.O || composerImpl.I() != compositeKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.c_2.U(composer, materializedModifier, androidx.compose.ui.node.g.c)
            // content runs after every node property is set and before p(true). Keep it between
            // the two so the order of steps stays intact.
            content.invoke(androidx.compose.foundation.layout.r_2.a, composer, 6)
            composerImpl.p(true)
        }
    }
}
