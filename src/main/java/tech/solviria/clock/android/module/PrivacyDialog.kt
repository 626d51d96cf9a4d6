/*
 * Shows the terms and privacy agreement dialog and records the user's answer.
 * `PrivacyDialogHolder` keeps a saveable show flag, sets it once through a launched effect from
 * the stored consent, and composes `PrivacyDialog` only while that flag is true. `PrivacyDialog`
 * wraps a `BasicAlertDialog` around the `DialogContent` kind 0 body, and each button of that body
 * runs a `PrivacyDialogAction` that may store consent and then calls the dismiss callback. The
 * composable "slot" values at the end wrap Material 3 and foundation components, so the
 * Composer-level code can reach them as lambdas.
 */
package tech.solviria.clock.android.module

import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer as m_2
import androidx.compose.runtime.internal.ComposableLambda
import tech.solviria.clock.android.module.toolbox.LaunchedEffectSlot
import tech.solviria.clock.android.module.toolbox.RememberSaveableSlot
import tech.solviria.clock.android.module.toolbox.callComposable
import tech.solviria.clock.android.module.toolbox.composableLambdaOf
import androidx.compose.runtime.MutableState as w0_2
import common.StateInitLambda
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import resources.StringResources
import tech.solviria.clock.android.module.toolbox.updateChangedFlags
import tech.solviria.mdclock_android.R
/**
 * A restart group lets this call recompose on its own: when `endRestartGroup` returns a scope,
 * `ScreenContentLambda` re-enters this function with the original callback and flags.
 */
fun PrivacyDialog(onDismissRequest: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    val m = composer as m_2
    m.startRestartGroup(682891432)
    // When the caller's flags leave the argument's state uncertain (bits 0xe clear), they are
    // filled in from `changedInstance`. For example, changed = 0 with the same lambda instance
    // gives 2, and 2 and 0xb = 2 lets the call skip; a new instance gives 4, so the body runs.
    val changed2 = if ((changed and 0xe) == 0) (if (m.changedInstance(onDismissRequest)) 4 else 2) or changed else changed
    if ((changed2 and 0xb) != 2 || !m.skipping) {
        (BasicAlertDialogSlot as ComposableLambda).invoke(
            onDismissRequest, androidx.compose.ui.window.DialogProperties(dismissOnClickOutside = false),
            composableLambdaOf(-984565842, DialogContent(0, onDismissRequest), m), m, 0
        )
    } else {
        m.skipToGroupEnd()
    }
    val scope: ScopeUpdateScope? = m.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ScreenContentLambda(changed, 0, onDismissRequest))
    }
}

fun PrivacyDialogHolder(composer: androidx.compose.runtime.Composer, changed: Int) {
    val m = composer as m_2
    m.startRestartGroup(1232732848)
    // Any nonzero `changed` forces the body to run; only changed = 0 during a skipping pass jumps
    // to the group end.
    if (changed != 0 || !m.skipping) {
        // The flag is stored under the saveable key "privacy_dialog_shown", so it outlives
        // configuration changes; its initial value comes from `StateInitLambda(17)`.
        val showDialog = RememberSaveableSlot.callComposable<String, () -> Any?, Any>("privacy_dialog_shown", StateInitLambda(17), m) as w0_2<*>
        m.startReplaceGroup(-706702432)
        // The effect block is rebuilt only when the state object itself changes, not when its
        // value does.
        val stateChanged = m.changed(showDialog)
        var effect = m.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (stateChanged || effect == empty) {
            effect = PrivacyDialogHolderEffect(showDialog, null)
            m.updateRememberedValue(effect)
        }
        val launchBlock = effect as Function2<*, *, *>
        m.endReplaceGroup()
        (LaunchedEffectSlot as ComposableLambda).invoke(Unit, launchBlock, m, 0)
        // Reading the value here subscribes the holder to the flag, so setting it to false removes
        // the dialog on the next recomposition.
        if (showDialog.value as Boolean) {
            m.startReplaceGroup(-706698223)
            val dismissChanged = m.changed(showDialog)
            var dismiss = m.rememberedValue()
            // The dismiss callback is remembered against the same state object, so `PrivacyDialog`
            // receives a stable instance and can skip.
            if (dismissChanged || dismiss == empty) {
                dismiss = BooleanStateSetter(showDialog as w0_2<Boolean>, 0)
                m.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as () -> Unit
            m.endReplaceGroup()
            PrivacyDialog(onDismiss, m, 0)
        }
    } else {
        m.skipToGroupEnd()
    }
    val scope: ScopeUpdateScope? = m.endRestartGroup()
    if (scope != null) {
        @Suppress("UNCHECKED_CAST") scope.updateScope(ModuleContentLambda(changed) as (m_2, Int) -> Unit)
    }
}

/*
 * The agreement dialog's parts: its source-level entry points, the button actions and contents,
 * and the library composables its Composer-level body reaches (as composable lambdas).
 */

/** The agreement dialog, for source-level callers (dialogs.PrivacyDialog). */
@Composable
@JvmName("PrivacyDialogUi")
fun PrivacyDialog(onDismissRequest: () -> Unit) = PrivacyDialog(onDismissRequest, currentComposer, 0)

/** The onboarding screen's agreement dialog, shown until the terms are agreed. */
@Composable
@JvmName("PrivacyDialogHolderUi")
fun PrivacyDialogHolder() = PrivacyDialogHolder(currentComposer, 0)

/** Kind 0 (agree) stores the consent and starts what it allows; both kinds then close the dialog. */
class PrivacyDialogAction(val onDismiss: Function0<*>, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // The preference is written with `apply()`, which updates the in-memory values at once
            // and writes to disk in the background; `applyAgreedConsent` runs only after that
            // write is queued.
            PrivacyConsent.prefs.edit().putBoolean(PrivacyConsent.privacyAgreedKey, true).apply()
            PrivacyConsent.applyAgreedConsent()
        }
        onDismiss.invoke()
    }
}

/** Sets the dialog's show flag once: shown while the terms are not agreed. */
fun PrivacyDialogHolderEffect(showDialog: androidx.compose.runtime.MutableState<*>, unused: Any?): suspend CoroutineScope.() -> Unit = {
    @Suppress("UNCHECKED_CAST")
    (showDialog as androidx.compose.runtime.MutableState<Boolean>).value = !PrivacyConsent.isAgreed
}

/** Restarts PrivacyDialog with the flags it was called with. */
class ScreenContentLambda(val changed: Int, val kind: Int, val onDismissRequest: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        // Setting the lowest bit of the saved flags changes the masked test in `PrivacyDialog`, so
        // the restarted body does not take the skip path on the flags alone.
        PrivacyDialog(onDismissRequest, composer, updateChangedFlags(changed or 1))
    }
}

/** The agree (kind 0) and disagree (kind 1) button labels. */
class AgreementButtonLambda(val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Parsed as `(changed and 0x11) == 0x10`. For example, changed = 0x10 on a skipping pass
        // skips, while changed = 0 always draws the label.
        if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (kind == 0) {
            (ButtonTextSlot as ComposableLambda).invoke(StringResources.stringResource(composer, R.string.agreement_button_agree), Color.White, composer, 0)
        } else {
            (ButtonTextSlot as ComposableLambda).invoke(StringResources.stringResource(composer, R.string.agreement_button_disagree), Color(4286877599L), composer, 0)
        }
    }

    companion object {
        /**
         * Shared instances, so callers that need these labels can reuse one lambda per kind
         * instead of allocating one.
         */
        @JvmField val agreeButton = AgreementButtonLambda(0)
        @JvmField val disagreeButton = AgreementButtonLambda(1)
    }
}

/** The filled (agree) and text (disagree) buttons' contents. */
object PrivacyDialogContents {
    /**
     * Both are getters, so each access reads the current singleton lambda rather than a value
     * captured once.
     */
    val filledButtonContent: ComposableLambda get() = ComposableSingletons.lambdaAgreeButton
    val textButtonContent: ComposableLambda get() = ComposableSingletons.lambdaDisagreeButton
}

val ColorSchemeSlot: @Composable () -> ColorScheme = { MaterialTheme.colorScheme }

val ButtonTextSlot: @Composable (String, Color) -> Unit = { text, color -> Text(text, color = color) }

val TitleTextSlot: @Composable (String, Color, TextUnit, FontWeight, TextUnit) -> Unit =
    { text, color, size, weight, lineHeight -> Text(text, color = color, fontSize = size, fontWeight = weight, lineHeight = lineHeight) }

/**
 * `ClickableText` is deprecated, and the suppression keeps that warning out of the build; the
 * click callback receives the tapped character offset.
 */
@Suppress("DEPRECATION")
val ClickableTextSlot: @Composable (AnnotatedString, TextStyle, (Int) -> Unit) -> Unit =
    { text, style, onClick -> ClickableText(text, style = style, onClick = onClick) }

val ButtonSlot: @Composable (() -> Unit, Modifier, ButtonColors, @Composable RowScope.() -> Unit) -> Unit =
    { onClick, modifier, colors, content -> Button(onClick, modifier, colors = colors, content = content) }

val TextButtonSlot: @Composable (() -> Unit, @Composable RowScope.() -> Unit) -> Unit =
    { onClick, content -> TextButton(onClick, content = content) }

/**
 * `BasicAlertDialog` needs the experimental Material 3 opt-in; the dialog content is supplied
 * entirely by the caller, with no title or buttons added here.
 */
@OptIn(ExperimentalMaterial3Api::class)
val BasicAlertDialogSlot: @Composable (() -> Unit, DialogProperties, @Composable () -> Unit) -> Unit =
    { onDismiss, properties, content -> BasicAlertDialog(onDismiss, properties = properties, content = content) }
