/*
 * Applies one callback value to a target whose type is fixed by kind. Depending on kind, it tints
 * digit icons, draws Compose content, stores a pixel gif or neon pick, hands a gif role or skin to
 * a dialog and refreshes its list, repopulates settings, sets a long state or status text, or
 * closes the pro dialog. Both target and message are cast unchecked, so a mismatched kind, target
 * and message throws ClassCastException when invoked. ClockObserver uses kind 0 with a
 * DigitBinding as the color sink of animateColor.
 */
package app.clock.grow

import android.content.res.ColorStateList
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.clock.binding.DigitBinding
import sync.ScifiBatteryBinding
import app.settings.ClockSettings
import app.skin.ClockSkin
import clock.view.PixelClockView
import alnemex.SelectPixelGifDialog
import tech.solviria.clock.android.module.clock.neon.NeonClockView
import tech.solviria.clock.android.module.clock.neon.NeonMeta
import tech.solviria.clock.android.module.clock.pixel.gif.GifMeta
import tech.solviria.clock.android.module.pro.ProUI
import tech.solviria.clock.android.module.setting.SettingsUI
import utils.AnalyticsEvent
import utils.ViewUtils

// One callback class for several screens; kind selects what target and message are.
class ClickHandler(private val kind: Int, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        Unit.run {
            when (kind) {
                0 -> {
                    val color = message as Int
                    (target as DigitBinding).run {
                        // All four icons get the same color, and ColorStateList.valueOf gives a
                        // list with that one color for every view state.
                        arrayOf(tintIconFirst, tintIconSecond, tintIconFourth, tintIconThird).forEach {
                            it.setImageTintList(ColorStateList.valueOf(color))
                        }
                    }
                }

                1 -> {
                    (target as ContentDrawScope).drawContent()
                }

                2 -> {
                    val gif = message as GifMeta
                    val clockView = target as PixelClockView
                    // The gif name is stored keyed by the view's lock screen display scope.
                    ClockSettings.pixelGifType.setStringForScope(gif.name, clockView.lockScreenDisplay)
                }

                3 -> {
                    val role = message as GifMeta
                    val dialog = target as SelectPixelGifDialog
                    // The dialog callback runs first, then the analytics event, then the refresh.
                    dialog.callback(role)
                    ViewUtils.logEvent(
                        AnalyticsEvent(
                            "bit8_select_role",
                            mapOf("bit8_role" to role.analyticsName)
                        )
                    )
                    // Rebinds every row so that the marker, recomputed from selection() on each
                    // bind, follows the new pick.
                    dialog.adapter.notifyDataSetChanged()
                }

                4 -> {
                    val meta = message as NeonMeta
                    val clockView = target as NeonClockView
                    // Neon stores bizName rather than name, and SelectionAdapter type 3 compares
                    // bizName against the selection too.
                    ClockSettings.neonType.setStringForScope(meta.bizName, clockView.lockScreenDisplay)
                }

                5 -> {
                    val skin = message as ClockSkin
                    val dialog = target as SelectDialogFragment
                    dialog.callback(skin)
                    dialog.adapter.notifyDataSetChanged()
                }

                6 -> {
                    target as SettingsUI

                    // The bare cast on the line above smart-casts target for this call, and a
                    // target of another type throws there.
                    target.populateItems(message as Boolean)
                }

                7 -> {
                    target as MutableLongState

                    // Writing longValue to this Compose state makes readers of it recompose.
                    target.longValue = message as Long
                }

                8 -> {
                    target as ScifiBatteryBinding

                    target.statusText.text = message as String
                }

                else -> {
                   target as ProUI
                   // A null or false result does nothing. Only true, with the dialog still added,
                   // dismisses it.
                   val result = message as Boolean?
                   if (result == true && target.paidProDialog?.isAdded == true) {
                       target.paidProDialog?.dismiss()
                   }
                }
            }
        }
    }
}
