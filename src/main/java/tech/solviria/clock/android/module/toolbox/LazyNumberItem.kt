/*
 * Renders one numbered item of a lazy list: the item's index as centred text in a 55 by 45 dp box.
 * The text uses a bundled rounded bold font, and its sizes are converted from dp to sp through the
 * current density.
 */
package tech.solviria.clock.android.module.toolbox

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as i_2
import tech.solviria.mdclock_android.R

class LazyNumberItem(val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(receiver: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = androidx.compose.ui.Modifier
        // Both instances render the same number item.
        receiver as androidx.compose.foundation.lazy.LazyItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as i_2
        var changed = (changedArg as Number).toInt()
        if (changed and 0x70 == 0) {
            // If the caller left the index bits (mask 0x70) empty, the composer is asked about the
            // index: 32 marks it as changed, 16 as unchanged. For an incoming 0 and an unchanged
            // index the flags become 16; 16 masked with 0x2d1 is 16, not 144, so the item is drawn
            // rather than skipped.
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // Skip when nothing changed and the composer allows skipping.
        if (changed and 0x2d1 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text = index.toString()
            val fontFamily = FontFamily(Font(R.font.sfpro_rounded_bold))
            val density = LocalDensitySlot
            val composerImpl = composer
            val fontSize = density.callComposable<Density>(composerImpl).run { 25.dp.toSp() }
            val densityValue = density.callComposable<Density>(composerImpl)
            val itemHeight = 45f
            // The line height equals the 45 dp box height, so a single line of text fills the item
            // vertically.
            val lineHeight = densityValue.run { itemHeight.dp.toSp() }
            (NumberTextSlot as ComposableLambda).invoke(
                text, modifier.size(55f.dp, itemHeight.dp),
                fontSize, fontFamily, TextAlign.Center, lineHeight,
                composerImpl, 0,
            )
        }
        return Unit
    }

    companion object {
        @JvmField
        val PRIMARY = LazyNumberItem(0)

        @JvmField
        val SECONDARY = LazyNumberItem(1)

        @JvmField
        val NUMBER_ITEM = PRIMARY

        @JvmField
        val NUMBER_ITEM_ALT = SECONDARY
    }
}
