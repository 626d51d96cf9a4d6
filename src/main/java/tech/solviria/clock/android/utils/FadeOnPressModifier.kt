/*
 * Builds a modifier chain in three stages: a fade whose alpha follows a remembered pressed flag, a
 * pointer block that sets that flag while a gesture lasts, and a clickable stage with a remembered
 * interaction source and click handler. Each value is cached by the composer and read back on
 * later calls while its slot is not empty, so the order of these stages must not change. Only the
 * click handler is built again, when enabled or onClick change; the pressed flag, pointer block
 * and interaction source are made once.
 */
package tech.solviria.clock.android.utils

import androidx.compose.foundation.gestures.b0_2
import androidx.compose.foundation.gestures.o0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r0
import androidx.compose.runtime.w0_2
import androidx.compose.ui.input.pointer.r_2
import androidx.compose.ui.input.pointer.u_2
import androidx.compose.ui.n_2
import p.j_2
import p.k_2
import app.ui.CheckLambda

// Makes the modifier clickable and fades it to half opacity while it is pressed.
class FadeOnPressModifier(
    val enabled: Boolean,
    val onClick: () -> Unit
) : (n_2, i_2, Int) -> n_2 {
    override fun invoke(
        modifier: n_2,
        composer: i_2,
        changedFlags: Int
    ): n_2 {
        val composerImpl = composer as m_2
        composerImpl.S(387016576)
        composerImpl.S(-2107343448)
        // A fresh slot holds the empty marker, so the pressed flag is made only once, starting at
        // false, and is stored for later calls.
        var rememberedValue = composerImpl.I()
        val empty = androidx.compose.runtime.h_2.a
        if (rememberedValue == empty) {
            rememberedValue = androidx.compose.runtime.c_2.M(false, r0.f)
            composerImpl.c0(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val isPressed = rememberedValue as w0_2<Boolean>
        composerImpl.p(false)
        // The alpha is 0.5f while pressed and 1f otherwise, chosen from the flag's current value.
        val alphaModifier = androidx.compose.ui.draw.f.a(modifier, if (isPressed.value) 0.5f else 1f)
        composerImpl.S(-2107339095)
        rememberedValue = composerImpl.I()
        if (rememberedValue == empty) {
            // Holds the pressed flag until the pointer is released or the gesture is cancelled.
            val pressBlock: suspend r_2.() -> Unit = {
                o0_2.f(this, { _ ->
                    isPressed.value = true
                    // The finally block clears the flag even when the wait ends with an exception,
                    // so the item does not stay at half opacity.
                    try {
                        (this as b0_2).d()
                    } finally {
                        isPressed.value = false
                    }
                }, null, 11)
            }
            // The pointer block is stored only when the slot is empty, so it keeps the isPressed
            // it captured on the first call.
            rememberedValue = pressBlock
            composerImpl.c0(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val pointerBlock = rememberedValue as suspend r_2.() -> Unit

        composerImpl.p(false)
        val pointerModifier = u_2.a(alphaModifier, Unit, pointerBlock)
        composerImpl.S(-2107328607)
        rememberedValue = composerImpl.I()
        if (rememberedValue == empty) {
            // One interaction source is made and then reused, so the clickable stage gets the same
            // object on every call.
            val interactionSource = k_2()
            composerImpl.c0(interactionSource)
            rememberedValue = interactionSource
        }
        val interactionSource = rememberedValue as j_2

        composerImpl.p(false)
        composerImpl.S(-2107326360)
        // or does not short-circuit, so both comparisons run every time, and the handler is
        // rebuilt when either value has changed.
        val changed = composerImpl.g(enabled) or composerImpl.f(onClick)
        rememberedValue = composerImpl.I()
        if (changed || rememberedValue == empty) {
            // The handler built from the current enabled and onClick is stored in place of the old
            // one and reused until either changes again.
            val clickLambda = CheckLambda(enabled, onClick)
            composerImpl.c0(clickLambda)
            rememberedValue = clickLambda
        }
        @Suppress("UNCHECKED_CAST")
        val clickHandler = rememberedValue as () -> Unit

        composerImpl.p(false)
        val clickableModifier = androidx.compose.foundation.d_2.h(
            pointerModifier,
            interactionSource,
            null,
            false,
            clickHandler,
            28
        )
        composerImpl.p(false)

        return clickableModifier
    }
}
