/*
 * Function object whose kind picks one of four behaviours, each casting owner, target and the
 * incoming value to the types that branch needs. Kind 0 writes the tick time into the screensaver
 * dialog's time label. Kind 1 opens a page chosen by the annotation at a clicked offset. Kind 2
 * forwards values to an observer after the first. Any other kind shows or hides the user panel.
 * Every branch returns Unit, so callers use it only for its side effects.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Observer
import app.runtime.TimeChange
import app.settings.ClockSettings
import kotlin.jvm.internal.Ref
import tech.solviria.clock.android.module.database.model.User
import tech.solviria.clock.android.module.pro.ProUI
import tech.solviria.mdclock_android.databinding.LayoutScreensaverCustomTextDialogBinding
import utils.ViewUtils
import views.ProViewBinding
import java.util.Calendar

// One-argument callback shared by several screens; [kind] selects the behaviour,
// [owner] and [target] are the objects that behaviour works on.
class DispatchFunction(
    val owner: Any,
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> (owner as ScreensaverTextDialog).run {
                val data = value as TimeChange?
                val dialogBinding = target as LayoutScreensaverCustomTextDialogBinding
                // A null tick leaves the label as it was.
                if (data != null) {
                    // The dialog's single calendar is overwritten on every tick, so its fields
                    // always reflect the latest tick in the default time zone.
                    calendar.time = data.time
                    val is24Hour =
                        ClockSettings.getBoolean2(ClockSettings.hour24, false)
                    // ViewUtils.formatHour gets the 24-hour setting, and both parts are
                    // zero-padded, so 9:05 becomes "09:05 " with the trailing space kept.
                    dialogBinding.tvTime.text =
                        "${ViewUtils.formatHour(calendar, is24Hour).toString().padStart(2, '0')}:${
                            calendar.get(Calendar.MINUTE).toString().padStart(2, '0')
                        } "
                }
            }

            1 -> {
                val offset = value as Int
                val it = owner as AnnotatedString
                val context = target as Context
                // Only annotations covering exactly this offset count, and only the first of them;
                // no annotation or an unknown tag does nothing.
                it.getStringAnnotations(offset, offset)
                    .firstOrNull()?.run {
                        when (tag) {
                            "policy" -> ViewUtils.openUrl(
                                context,
                                "https://legal.example/terms",
                            )

                            "privacy" -> ViewUtils.openUrl(
                                context,
                                "https://legal.example/privacy",
                            )
                        }
                    }
            }

            2 -> {
                val it = value
                // The caller owns this flag, and it must start true for the first value to be
                // skipped.
                val isFirst = owner as Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val observer = target as Observer<Any?>
                // The first value is swallowed, later ones are forwarded
                if (!isFirst.element) {
                    observer.onChanged(it)
                }
                // Cleared after every call, so the second and later values all reach the observer.
                isFirst.element = false
            }

            else -> {
                val it = value as User?
                val ui = owner as ProUI
                val binding = target as ProViewBinding
                // hasUser follows the panel's visibility: a null user hides the panel, and any
                // user shows it.
                if (it == null) {
                    ui.hasUser = false
                    binding.userPanel.visibility = View.GONE
                } else {
                    ui.hasUser = true
                    binding.userPanel.visibility = View.VISIBLE
                }
            }
        }
        return Unit
    }
}
