/*
 * Handles observer callbacks for several clock screens through one class: kind decides how the
 * incoming value is cast and which target view or state it updates. Each branch casts target to
 * the type its kind expects, so a kind paired with the wrong target or value type throws
 * ClassCastException. Several branches act only when a value turns true and the target is not yet
 * in that state, so repeated values do nothing. The else branch takes every kind above 11.
 */
package app.clock.ui

import android.content.res.Configuration
import android.os.BatteryManager
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.binding.ClockBinding
import clock.view.PixelClockView
import app.clock.kasakii.KasakiiClockView
import app.clock.option.ClockFaceOptionView12
import alnemex.GifMetas
import app.billing.PaidChannelDialogFragment
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.DateFormats
import app.skin.WeekdayNames
import app.toggle.IfanrClockView
import clock.nixie.NixieClockView
import com.bumptech.glide.Glide
import java.util.Calendar
import tech.solviria.clock.android.module.clock.ClockBottom
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.neon.NeonClockView
import tech.solviria.clock.android.module.lockscreen.LockScreenUI
import tech.solviria.clock.android.module.pro.PaidChannel
import tech.solviria.clock.android.module.toolbox.GeneralTimerState
import tech.solviria.clock.android.module.toolbox.GeneralTimerStatus
import tech.solviria.mdclock_android.R
import belrorex.view.BelroRexClockView
import utils.ViewUtils

class UiObserver(@JvmField val kind: Int, @JvmField val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val isAlarmEnabled = value as Boolean
                val button = (target as ClockBottom).binding.alarmButton
                if (isAlarmEnabled) {
                    button.setIcon(R.drawable.ic_icon_alarmon)
                } else button.setIcon(R.drawable.ic_icon_alarmoff_20)
            }
            1 -> {
                val state = value as GeneralTimerState
                val button = target as ToolboxButton
                // Idle shows the static image and hides the icon; any other status does the
                // reverse, and the icon then gets the full state.
                button.imageView.alpha = if (state.status == GeneralTimerStatus.IDLE) 1.0f else 0.0f
                button.iconView.alpha = if (state.status != GeneralTimerStatus.IDLE) 1.0f else 0.0f
                button.iconView.update(state)
            }
            // The capsule's own static handler does all the work for this kind.
            2 -> ToolboxFloatingCapsule.onStatusChanged(target as ToolboxFloatingCapsule, value as GeneralTimerState)
            // Copies each value into Compose state, so composables that read it recompose.
            3 -> (target as MutableState<Any?>).value = value
            4 -> {
                val powerOn = value as Boolean
                val clock = target as IfanrClockView
                // Acts only if power turns on while the stored ifanrPowerOn flag for this clock's
                // lock-screen scope is still false; the flag is written last, so a later true
                // changes nothing.
                if (powerOn && !ClockSettings.getBoolean2(ClockSettings.ifanrPowerOn, clock.lockScreenDisplay)) {
                    val layout = clock.binding.powerOffScreen
                    layout.setPowerOn(true)
                    clock.applyPowerState(true)
                    ClockSettings.setBooleanForScope(ClockSettings.ifanrPowerOn, true, clock.lockScreenDisplay)
                }
            }
            5 -> {
                val lit = value as Boolean
                val clock = target as KasakiiClockView
                // Only the change from unlit to lit animates; false, or a clock that is already
                // lit, is ignored.
                if (lit && !clock.lit) clock.animateLit(true)
            }
            6 -> {
                val showSeconds = value as Boolean
                val clock = target as NixieClockView
                val binder = clock.binding.primary as ClockBinding
                binder.guideline?.let { guide ->
                    val params = guide.layoutParams as ConstraintLayout.LayoutParams
                    // The guideline sits at 0.7 of the layout with seconds and at 0.5 without.
                    params.guidePercent = if (showSeconds) 0.7f else 0.5f
                    guide.layoutParams = params
                }
                binder.secondTens.visibility = if (showSeconds) View.VISIBLE else View.GONE
                binder.secondUnits.visibility = if (showSeconds) View.VISIBLE else View.GONE
                // These groups are nullable and are skipped when the binding lacks them.
                binder.withoutSecondsGroup?.visibility = if (showSeconds) View.GONE else View.VISIBLE
                binder.withSecondsGroup?.visibility = if (showSeconds) View.VISIBLE else View.GONE
                clock.refreshLayout(showSeconds = showSeconds)
            }
            7 -> {
                val name = value as String
                val clock = target as PixelClockView
                // Any exception from the GIF lookup or from Glide is caught by runCatching and
                // discarded.
                runCatching {
                    Glide.with(clock.viewHolder.frameContainer.animImageView)
                        .load(GifMetas.findByName(name).gif)
                        .into(clock.viewHolder.frameContainer.animImageView)
                }
            }
            8 -> {
                val showSeconds = value as Boolean
                val view = target as ClockFaceOptionView12
                val groups = view.binding.frameContainer
                groups.secondText.visibility = if (showSeconds) View.VISIBLE else View.GONE
                // There are three sizings: with seconds, base size and the view's ratio; without
                // seconds in landscape, base size and ratio 1.25; without seconds in portrait,
                // size times 1.25 and the view's ratio. Unit 1 is TypedValue.COMPLEX_UNIT_SP.
                if (showSeconds) {
                    listOf(groups.hourText, groups.minuteText, groups.secondText).forEach {
                        it.setTextSize(1, view.baseTextSize)
                        ViewUtils.applyRatio(it, view.textRatio)
                    }
                } else if (view.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    listOf(groups.hourText, groups.minuteText, groups.secondText).forEach {
                        it.setTextSize(1, view.baseTextSize)
                        ViewUtils.applyRatio(it, 1.25f)
                    }
                } else {
                    listOf(groups.hourText, groups.minuteText, groups.secondText).forEach {
                        it.setTextSize(1, view.baseTextSize * 1.25f)
                        ViewUtils.applyRatio(it, view.textRatio)
                    }
                }
            }
            9 -> {
                val showSeconds = value as Boolean
                val clock = target as BelroRexClockView
                val digits = clock.binding.frameContainer
                digits.secondDigit1.visibility = if (showSeconds) View.VISIBLE else View.GONE
                digits.secondDigit2.visibility = if (showSeconds) View.VISIBLE else View.GONE
                digits.minuteDot1.visibility = if (showSeconds) View.VISIBLE else View.GONE
                digits.minuteDot2.visibility = if (showSeconds) View.VISIBLE else View.GONE
                // Runs after the visibility changes so the layout accounts for the shown or hidden
                // seconds and dots.
                clock.updateLayout()
            }
            10 -> {
                val active = value as Boolean
                val clock = target as NeonClockView
                // Moves the character only when the value turns true and the object is not yet
                // active.
                if (active && !clock.objectActive) clock.setCharacterPosition(true, true)
            }
            11 -> {
                // A null change returns at once and leaves the screen untouched.
                val change = value as TimeChange? ?: return
                val clock = target as LockScreenUI
                // The clock's single calendar is reused and reset on each tick before any field is
                // read.
                clock.calendar.setTime(change.time)
                val binder = clock.binding
                // Blinks the separator dot on every update
                with(binder.animDot) { alpha = if (alpha != 1.0f) 1f else 0f }
                binder.dateText.setTextOpt(DateFormats.dateFormat.format(clock.calendar.time))
                // The weekday name comes from WeekdayNames.names at the index given by
                // dayOfWeekKey, with a dot appended.
                binder.weekdayText.setTextOpt(WeekdayNames.names[ViewUtils.dayOfWeekKey(clock.calendar)] + '.')
                // HOUR_OF_DAY runs from 0 to 23, so 3 PM passes 15 here while amPmText shows PM.
                binder.hourView.setNumber(clock.calendar[Calendar.HOUR_OF_DAY])
                binder.minuteView.setNumber(clock.calendar[Calendar.MINUTE])
                binder.amPmText.setTextOpt(if (ViewUtils.isAm(clock.calendar)) "AM" else "PM")
                // Capacity is a percentage; for 57 the gauge gets 57 and the text reads "57%".
                val level = clock.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                val binderB = clock.binding
                binderB.batteryView.setBettery(level)
                binderB.batteryText.setTextOpt("$level%")
            }
            else -> {
                val channel = value as PaidChannel?
                val fragment = target as PaidChannelDialogFragment
                // Any channel value, null included, refreshes the whole adapter.
                fragment.adapter.refresh()
            }
        }
    }
}
