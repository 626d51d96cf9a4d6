/*
 * Emits one layout node by hand with a tab-role selectable modifier, and lays out the content
 * lambda's children with a centred column measure policy. The node steps must stay in this order:
 * start a reusable node, then create it on insert or reuse it otherwise. Next come the measure
 * policy, composition locals, key hash and modifier, then the children, and finally endNode.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.Role
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Applier


import androidx.compose.runtime.Composer as i_2

class SelectableRow(
    val modifier: androidx.compose.ui.Modifier,
    val selected: Boolean,
    val interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    val enabled: Boolean,
    val onClick: () -> Unit,
    content: androidx.compose.runtime.internal.ComposableLambda
) : Function2<i_2, Int, Unit> {
    val content: Function3<*, *, *, *> = content

    override fun invoke(composer: i_2, changed: Int) {
        // Redraws unless the flags masked with 0xb equal 2 and the composer allows skipping.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val role = Role.Tab
            // Passes null for the indication argument, so this modifier adds no press indication
            // of its own.
            val selectableModifier =
                modifier.selectable(selected, interactionSource, null, enabled, role, onClick)
            // Despite its name, this value is the horizontal alignment of the column's children.
            val verticalAlignment = Alignment.CenterHorizontally
            val measurePolicy =
                RowColumnPolicies.column(Arrangement.Center, verticalAlignment)
            val composerImpl = composer
            val compositeKeyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentCompositionLocalMap
            val materializedModifier = composer.materialize(selectableModifier)
            val nodeFactory = ComposeUiNode.Constructor
            // The row layout needs a node applier.
            if (composerImpl.applier !is Applier) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is cached in the remembered slot and pushed to the node only on insert
            // or when it differs from the cached value.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                composerImpl.updateRememberedValue(compositeKeyHash)
                composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
            (content as androidx.compose.runtime.internal.ComposableLambda).invoke(ToolboxColumnScope, composer, 6)
            composerImpl.endNode()
        }
    }
}
