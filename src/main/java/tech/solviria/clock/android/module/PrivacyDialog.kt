package tech.solviria.clock.android.module

import androidx.compose.runtime.i1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.w0_2
import common.StateInitLambda

/**
 * Shows the agreement dialog. onDismissRequest both closes the dialog and backs both buttons.
 */
fun PrivacyDialog(onDismissRequest: () -> Unit, composer: androidx.compose.runtime.i_2, changed: Int) {
    val m = composer as m_2
    m.U(682891432)
    // When changed has no bits under 0xe, those bits become 4 or 2 depending on
    // h(onDismissRequest). Otherwise the caller's bits are kept as given.
    val changed2 = if ((changed and 0xe) == 0) (if (m.h(onDismissRequest)) 4 else 2) or changed else changed
    if ((changed2 and 0xb) != 2 || !m.z()) {
        androidx.compose.material3.a_2.a(
            onDismissRequest, null, androidx.compose.ui.window.f(4),
            androidx.compose.runtime.internal.f.b(-984565842, DialogContent(0, onDismissRequest), m), m, (changed2 and 0xe) or 0xd80, 2
        )
    } else {
        m.N()
    }
    val scope: i1_2? = m.t()
    if (scope != null) {
        // The restart reuses the original changed, not changed2.
        scope.d = ScreenContentLambda(changed, 0, onDismissRequest)
    }
}

fun PrivacyDialogHolder(composer: androidx.compose.runtime.i_2, changed: Int) {
    val m = composer as m_2
    m.U(1232732848)
    // The body is skipped only when changed is 0 and z() returns true.
    if (changed != 0 || !m.z()) {
        val showDialog = androidx.compose.runtime.saveable.a_2.c(arrayOf<Any>(), null, StateInitLambda(17), m, 3080, 6) as w0_2<*>
        m.S(-706702432)
        val stateChanged = m.f(showDialog)
        var effect = m.I()
        val empty = androidx.compose.runtime.h_2.a
        if (stateChanged || effect == empty) {
            effect = PrivacyDialogHolderEffect(showDialog, null)
            m.c0(effect)
        }
        val launchBlock = effect as Function2<*, *, *>
        m.p(false)
        androidx.compose.runtime.c_2.f(m, Unit, launchBlock)
        // The dialog exists only while showDialog holds true. The dismiss setter is cached until
        // f(showDialog) reports a change.
        if (showDialog.value as Boolean) {
            m.S(-706698223)
            val dismissChanged = m.f(showDialog)
            var dismiss = m.I()
            if (dismissChanged || dismiss == empty) {
                dismiss = BooleanStateSetter(showDialog, 0)
                m.c0(dismiss)
            }
            val onDismiss = dismiss as () -> Unit
            m.p(false)
            PrivacyDialog(onDismiss, m, 0)
        }
    } else {
        m.N()
    }
    val scope: i1_2? = m.t()
    if (scope != null) {
        scope.d = ModuleContentLambda(changed)
    }
}
