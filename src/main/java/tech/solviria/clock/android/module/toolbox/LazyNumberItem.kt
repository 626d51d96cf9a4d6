package tech.solviria.clock.android.module.toolbox

import androidx.compose.runtime.b2_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import tech.solviria.mdclock_android.R

/**
 * kind is never read in invoke, so every value produces the same item.
 */
class LazyNumberItem(val kind: Int) : xa.d_2 {

    override fun invoke(receiver: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val modifier = androidx.compose.ui.k_2.a
        // Both instances render the same number item.
        receiver as androidx.compose.foundation.lazy.c_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as i_2
        var changed = (changedArg as Number).toInt()
        if (changed and 0x70 == 0) {
            changed = changed or if ((composer as m_2).d(index)) 32 else 16
        }
        // Skip when nothing changed and the composer allows skipping.
        if (changed and 0x2d1 == 144 && (composer as m_2).z()) {
            composer.N()
        } else {
            // The index appears in plain decimal with no padding, so 7 shows as "7" and 12 as
            // "12".
            val text = index.toString()
            val fontFamily = androidx.compose.ui.text.font.b0_2.b(androidx.compose.ui.text.font.b0_2.a(R.font.sfpro_rounded_bold))
            val density: b2_2 = androidx.compose.ui.platform.y0_2.f
            val composerImpl = composer as m_2
            val fontSize = (composerImpl.k(density) as p0.b_2).y(25)
            val densityValue = composerImpl.k(density) as p0.b_2
            // The same 45 sets the item's height and, after going through y, the line height.
            // Change both together; the width stays 55.
            val itemHeight = 45f
            val lineHeight = densityValue.y(itemHeight)
            androidx.compose.material3.s0_2.a(
                text, androidx.compose.foundation.layout.p0_2.f(modifier, 55f, itemHeight), 0L,
                fontSize, null, null, fontFamily, 0L, null, androidx.compose.ui.text.style.f(3), lineHeight, 0, false, 0,
                0, null, null, composerImpl, 48, 0, 129460,
            )
        }
        return Unit
    }

    companion object {
        @JvmField
        val PRIMARY = LazyNumberItem(0)

        @JvmField
        val SECONDARY = LazyNumberItem(1)
    }
}
