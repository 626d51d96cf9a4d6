/*
 * Draws a nixie-tube style clock: six digit tubes for hours, minutes and seconds, blinking colon
 * images, date, weekday and AM/PM texts, plus a battery view and brand icon, all sized by one
 * scale factor taken from the screen size. The init block inflates the layout, builds the binding
 * by hand, and fixes clockScale once; every later method works through binding.frameContainer.
 * bindClockData writes the calendar's current values on each tick, flashing tubes and playing a
 * sound when digits change, with lastSecond, lastMinute and lastHour carrying state between calls.
 * refreshLayout decides which texts and tubes show and how wide the tubes are. Lock-screen,
 * animation and settings-observer callbacks each call it with one argument overridden and the rest
 * read from settings.
 */
package clock.nixie

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.clock.ui.BaseClockView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.runtime.SoundPlayer
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.skin.WeekdayNames
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.nixie.NixieBatteryView
import tech.solviria.clock.android.module.clock.nixie.NixieNumberView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockNixieBinding
import tech.solviria.mdclock_android.databinding.LayoutClockNixieFrameBinding
import utils.amPmText
import utils.displayHour
import utils.dpToPx
import utils.weekdayIndex
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Nixie clock view built only from a Context; it passes null attributes and style 0 to
 * BaseClockView, so it is meant to be created in code rather than from XML.
 */
class NixieClockView(context: Context) : BaseClockView(context, null, 0) {

    // clock_nixie 视图绑定
    val binding: LayoutClockNixieBinding

    override val type: ClockType
        get() = ClockType.NIXIE

    /**
     * Ratio of this screen to a 393 × 807 dp reference, set once in init; every dp size below is
     * multiplied by it.
     */
    override val clockScale: Float

    /**
     * Created in init; it rebuilds the layout with the new seconds-display flag each time that
     * setting changes.
     */
    private val timeChangeListener: Observer<Boolean>

    /**
     * Read from settings on every access, so a change takes effect on the next bind without
     * re-registering anything.
     */
    private val enableFlashEffect: Boolean
        get() = ClockSettings.getBoolean2(
            key = ClockSettings.nixieFlashEffectEnabled, screenMode = lockScreenDisplay
        )

    /**
     * 辉光管时钟
     */
    override fun getClockInfo() = ClockSkin.nixie

    // ==================== 事件处理 ====================

    override fun onClockAnimationChanged(isLock: Boolean) {
        // On the lock screen or in landscape, the weekday and AM/PM texts get a 16 dp top margin,
        // otherwise 10 dp. Both are scaled, so with clockScale 0.9 the margin is 14.4 dp or 9 dp,
        // rounded to whole pixels.
        with(binding.frameContainer) {
            val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            weekdayText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (isLock || landscape) {
                    topMargin = (clockScale * 16.dpToPx()).roundToInt()
                } else {
                    topMargin = (clockScale * 10.dpToPx()).roundToInt()
                }
            }
            amPm.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (isLock || landscape) {
                    topMargin = (clockScale * 16.dpToPx()).roundToInt()
                } else {
                    topMargin = (clockScale * 10.dpToPx()).roundToInt()
                }
            }

            // The lock screen hides the AM/PM text and forces a 24-hour layout, so amPmWhenDateOff
            // is hidden as well.
            if (isLock) {
                amPm.visibility = View.GONE
            } else {
                amPm.visibility = View.VISIBLE
            }
            refreshLayout(hour24 = isLock)
        }
    }

    /**
     * isOn drives both the date and weekday visibility and the tickEnabled argument, so turning
     * the lock screen off also switches the layout to the variant without the info texts.
     */
    override fun onLockScreenUpdated(isOn: Boolean) {
        with(binding.frameContainer) {
            dateText.visibility = if (isOn) View.VISIBLE else View.GONE
            weekdayText.visibility = if (isOn) View.VISIBLE else View.GONE
            refreshLayout(tickEnabled = isOn)
        }
    }

    /**
     * Registers the listener for the current screen mode after the base refresh. Only the seconds
     * flag is observed here; hour and tick settings are read again on the next refreshLayout call.
     */
    override fun refreshSettings() {
        super.refreshSettings()
        ClockSettings.observeBoolean(
            ClockSettings.displayNixieClockSec, lockScreenDisplay, timeChangeListener
        )
    }

    override fun removeListeners() {
        super.removeListeners()
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayNixieClockSec, timeChangeListener)
    }

    /**
     * Splits each two-digit value into tens and units tubes, so 9 minutes shows as 0 and 9. A tube
     * flashes only when the flash effect is on; otherwise it is set plainly.
     */
    override fun bindClockData(timeChange: TimeChange, shouldUpdateAnimation: Boolean) {
        // 具体的时间刷新和辉光管闪烁动画
        with(binding.frameContainer) {
            // Seconds flash on every multiple of ten, so 50 gives tens 5 and units 0, both
            // flashing. They also flash on the first bind, while lastSecond is still -1.
            val currentSecond = calendar.get(Calendar.SECOND)

            // 秒：每十秒或首次刷新时闪烁
            if (enableFlashEffect && (currentSecond % 10 == 0 || lastSecond < 0)) {
                // The seconds branch plays the sound only when seconds are displayed, and the
                // minute branch only when they are hidden, so at most one of them plays for a
                // given setting. The sound also needs the flash effect on, because both calls sit
                // inside flash branches.
                if (ClockSettings.getBoolean2(ClockSettings.soundEnabled, lockScreenDisplay) &&
                    ClockSettings.getBoolean2(ClockSettings.displayNixieClockSec, lockScreenDisplay)
                ) {
                    // 播放辉光管音效
                    SoundPlayer.stopAirplane()
                    SoundPlayer.pool.play(SoundPlayer.nixieAnimationId, 1f, 1f, 1, 0, 1f)
                }
                secondTens.setNumberFlashing(currentSecond / 10)
                secondUnits.setNumberFlashing(currentSecond % 10)
            } else {
                secondTens.setNumber(currentSecond / 10)
                secondUnits.setNumber(currentSecond % 10)
            }
            lastSecond = currentSecond

            // 分钟：分钟变化时闪烁
            val currentMinute = calendar.get(Calendar.MINUTE)
            // lastMinute is updated only inside this branch. With the flash effect off it keeps
            // its old value, so turning the effect on later flashes the minute tubes on the next
            // bind.
            if (enableFlashEffect && currentMinute != lastMinute) {
                // 不显示秒时，由分钟变化播放音效
                if (ClockSettings.getBoolean2(ClockSettings.soundEnabled, lockScreenDisplay) &&
                    !ClockSettings.getBoolean2(ClockSettings.displayNixieClockSec, lockScreenDisplay)
                ) {
                    // 播放辉光管音效
                    SoundPlayer.stopAirplane()
                    SoundPlayer.pool.play(SoundPlayer.nixieAnimationId, 1f, 1f, 1, 0, 1f)
                }
                lastMinute = currentMinute

                minuteTens.setNumberFlashing(currentMinute / 10)
                minuteUnits.setNumberFlashing(currentMinute % 10)
            } else {
                minuteTens.setNumber(currentMinute / 10)
                minuteUnits.setNumber(currentMinute % 10)
            }

            // 时
            val currentHour = calendar.displayHour(isHourEnabled())
            // The hour comes from displayHour with the 24-hour flag, so its value range follows
            // that mode. As with minutes, lastHour changes only when flashing.
            if (enableFlashEffect && currentHour != lastHour) {
                lastHour = currentHour
                hourTens.setNumberFlashing(currentHour / 10)
                hourUnits.setNumberFlashing(currentHour % 10)
            } else {
                hourTens.setNumber(currentHour / 10)
                hourUnits.setNumber(currentHour % 10)
            }

            // 日期
            dateTextWhenSecOn.text = SimpleDateFormat(
                if (isHourEnabled()) "MM / dd   EEEE" else "MM / dd   EEE   a", Locale.US
            ).format(calendar.time).uppercase()
            dateText.text = SimpleDateFormat("MM / dd", Locale.US).format(calendar.time).uppercase()

            weekdayText.text = WeekdayNames.names[calendar.weekdayIndex()]

            // Both AM/PM texts are always filled in; refreshLayout and onClockAnimationChanged
            // decide which one is visible.
            amPm.text = calendar.amPmText()
            amPmWhenDateOff.text = calendar.amPmText()

            // 冒号：按秒交替亮灭
            val isVisible = currentSecond % 2 == 0
            // The colon is lit on even seconds and dark on odd ones, so it completes one on-off
            // cycle every two seconds. vColon may be absent from the layout, and ?. then skips it.
            vColon?.setImageResource(
                if (isVisible) R.drawable.img_nixie_colon_v_on else R.drawable.img_nixie_colon_v_off
            )

            val nixieVisible = currentSecond % 2 == 0
            // 水平冒号：与 vColon 同频同相
            hColonHour?.setImageResource(
                if (nixieVisible) R.drawable.img_nixie_colon_h_on else R.drawable.img_nixie_colon_h_off
            )
            // hColonSecond gets the same image as hColonHour even while refreshLayout has hidden
            // it, so it is already in phase when seconds are turned back on.
            hColonSecond?.setImageResource(
                if (nixieVisible) R.drawable.img_nixie_colon_h_on else R.drawable.img_nixie_colon_h_off
            )
        }
    }

    /**
     * Each parameter defaults to the current setting, so callers override only the state they know
     * about. dateTextWhenSecOn shows when seconds and tick are both on, llInfoWhenSecOff when
     * seconds are off and tick is on, and with both off the tubes grow to four-digit size.
     */
    fun refreshLayout(
        hour24: Boolean = isHourEnabled(),
        tickEnabled: Boolean = isTickEnabled(),
        showSec: Boolean = ClockSettings.getBoolean2(
            ClockSettings.displayNixieClockSec, lockScreenDisplay
        )
    ) {
        with(binding.frameContainer) {
            // Portrait and landscape size different views: portrait resizes the vertical colon,
            // and landscape resizes the two horizontal colons.
            val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            // ========== dateTextWhenSecOn 控制（秒开 + tick开 时显示） ==========
            dateTextWhenSecOn.visibility =
                if (showSec && tickEnabled) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The seconds tubes and their colon show only with seconds on.
            secondTens.visibility = if (showSec) View.VISIBLE else View.GONE
            // Seconds tubes hidden with GONE give up their space, so the remaining four tubes can
            // take the larger four-digit widths below.
            secondUnits.visibility = if (showSec) View.VISIBLE else View.GONE
            hColonSecond?.visibility = if (showSec) View.VISIBLE else View.GONE

            // ========== llInfoWhenSecOff 控制（仅秒关 + tick开时显示） ==========
            llInfoWhenSecOff.visibility = if (!showSec && tickEnabled) View.VISIBLE else View.GONE

            // ========== amPmWhenDateOff 控制（24h关 且 tick关 时显示）==========
            amPmWhenDateOff.visibility = if (!hour24 && !tickEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 4位数字模式：秒关且tick关，数字变大
            val is4DigitMode = !showSec && !tickEnabled

            // 辉光管数字尺寸随模式切换
            if (isPortrait) {
                // 竖屏：固定公式（120dp 或 140dp × clockScale）
                val numWidth = (if (is4DigitMode) 140 else 120).dpToPx()
                // In portrait the tube width is 120 dp, or 140 dp in four-digit mode; with
                // clockScale 0.9 that is 108 or 126 dp, truncated to whole pixels. The vertical
                // colon widens from 132 to 154 dp at the same time.
                val hColonWidth = (if (is4DigitMode) 154 else 132).dpToPx()
                // The seconds tubes are resized even while hidden, so they already have the right
                // width when shown again.
                val numberViews = listOf(hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits)
                numberViews.forEach { view ->
                    view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        width = (numWidth * clockScale).toInt()
                    }
                }
                vColon?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = (hColonWidth * clockScale).toInt()
                    // The fixed 20 dp vertical margins around the colon scale with clockScale but
                    // do not change with four-digit mode.
                    topMargin = (20.dpToPx() * clockScale).toInt()
                    bottomMargin = (20.dpToPx() * clockScale).toInt()
                }
            } else {
                // 横屏：数字与水平冒号分别设置
                val numberViews = listOf(hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits)
                // In landscape the tubes widen further in four-digit mode, from 110 to 150 dp,
                // than they do in portrait.
                val numWidth = (if (is4DigitMode) 150 else 110).dpToPx()
                numberViews.forEach { view ->
                    view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        width = (numWidth * clockScale).toInt()
                    }
                }
                listOf(hColonHour, hColonSecond).forEach { imageView ->
                    imageView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // The horizontal colons go from 21 to 28 dp wide in four-digit mode and
                        // keep scaled 16 dp gaps on each side. Missing colons are skipped by ?.
                        width = ((if (is4DigitMode) 28 else 21).dpToPx() * clockScale).toInt()
                        marginStart = (16.dpToPx() * clockScale).toInt()
                        marginEnd = (16.dpToPx() * clockScale).toInt()
                    }
                }
            }
        }
    }

    init {
        // The layout is inflated with attachToRoot false and then added, so root is the inflated
        // ConstraintLayout itself, which the cast when building binding relies on.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_nixie, this, false)
        addView(root)

        // 缺少必需子视图时抛出异常
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each required child is looked up by id and checked against its expected type. If it is
        // absent or of another type, missingView throws NullPointerException naming the resource,
        // so the failure happens here instead of on first use.
        val battery = ViewBindings.findChildViewById<View>(root, R.id.battery) as NixieBatteryView?
            ?: missingView(root, R.id.battery)
        val brandIcon = ViewBindings.findChildViewById<View>(root, R.id.brandIcon) as AppCompatImageView?
            ?: missingView(root, R.id.brandIcon)
        val frameView = ViewBindings.findChildViewById<View>(root, R.id.frameContainer)
            ?: missingView(root, R.id.frameContainer)
        val amPm = ViewBindings.findChildViewById<View>(frameView, R.id.amPm) as TextView?
            ?: missingView(frameView, R.id.amPm)
        val amPmWhenDateOff = ViewBindings.findChildViewById<View>(frameView, R.id.amPmWhenDateOff) as TextView?
            ?: missingView(frameView, R.id.amPmWhenDateOff)
        val dateText = ViewBindings.findChildViewById<View>(frameView, R.id.dateText) as TextView?
            ?: missingView(frameView, R.id.dateText)
        val dateTextWhenSecOn = ViewBindings.findChildViewById<View>(frameView, R.id.dateTextWhenSecOn) as TextView?
            ?: missingView(frameView, R.id.dateTextWhenSecOn)
        // The colon images and topGuideline are looked up without missingView, so they may be
        // null, and every later use of them goes through ?.
        val hColonHour = ViewBindings.findChildViewById<View>(frameView, R.id.hColonHour) as ImageView?
        val hColonSecond = ViewBindings.findChildViewById<View>(frameView, R.id.hColonSecond) as ImageView?
        val hourTens = ViewBindings.findChildViewById<View>(frameView, R.id.hourTens) as NixieNumberView?
            ?: missingView(frameView, R.id.hourTens)
        val hourUnits = ViewBindings.findChildViewById<View>(frameView, R.id.hourUnits) as NixieNumberView?
            ?: missingView(frameView, R.id.hourUnits)
        val llInfoWhenSecOff = ViewBindings.findChildViewById<View>(frameView, R.id.llInfoWhenSecOff) as LinearLayoutCompat?
            ?: missingView(frameView, R.id.llInfoWhenSecOff)
        val minuteTens = ViewBindings.findChildViewById<View>(frameView, R.id.minuteTens) as NixieNumberView?
            ?: missingView(frameView, R.id.minuteTens)
        val minuteUnits = ViewBindings.findChildViewById<View>(frameView, R.id.minuteUnits) as NixieNumberView?
            ?: missingView(frameView, R.id.minuteUnits)
        val secondTens = ViewBindings.findChildViewById<View>(frameView, R.id.secondTens) as NixieNumberView?
            ?: missingView(frameView, R.id.secondTens)
        val secondUnits = ViewBindings.findChildViewById<View>(frameView, R.id.secondUnits) as NixieNumberView?
            ?: missingView(frameView, R.id.secondUnits)
        // This lookup's result is discarded.
        ViewBindings.findChildViewById<View>(frameView, R.id.startGuideline)
        val topGuideline = ViewBindings.findChildViewById<View>(frameView, R.id.topGuideline)
        val vColon = ViewBindings.findChildViewById<View>(frameView, R.id.vColon) as ImageView?
        val weekdayText = ViewBindings.findChildViewById<View>(frameView, R.id.weekdayText) as TextView?
            ?: missingView(frameView, R.id.weekdayText)
        // The frame binding is assembled by hand from the views found above, and its argument
        // order must match the constructor's parameter order.
        val frame = LayoutClockNixieFrameBinding(
            frameView as ConstraintLayout, amPm, amPmWhenDateOff, dateText, dateTextWhenSecOn,
            hColonHour, hColonSecond, hourTens, hourUnits, llInfoWhenSecOff,
            minuteTens, minuteUnits, secondTens, secondUnits, topGuideline,
            vColon, weekdayText
        )
        // These three lookups are not kept; they only make construction fail if the buttons or
        // capsule are missing.
        ViewBindings.findChildViewById<View>(root, R.id.settingButton) as SettingButton?
            ?: missingView(root, R.id.settingButton)
        ViewBindings.findChildViewById<View>(root, R.id.toolboxButton) as ToolboxButton?
            ?: missingView(root, R.id.toolboxButton)
        ViewBindings.findChildViewById<View>(root, R.id.toolboxCapsule) as ToolboxFloatingCapsule?
            ?: missingView(root, R.id.toolboxCapsule)
        binding = LayoutClockNixieBinding(root as ConstraintLayout, battery, brandIcon, frame)

        // 根据屏幕尺寸计算时钟缩放比例
        val density: Float
        val widthScale: Float
        val heightPixels: Int
        // In landscape the pixel dimensions are swapped, so the width term always uses the short
        // side and the height term the long side against the 393 × 807 dp reference.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val displayMetrics = resources.displayMetrics
            density = displayMetrics.density
            widthScale = displayMetrics.widthPixels / density / 393f
            heightPixels = displayMetrics.heightPixels
        } else {
            val displayMetrics = resources.displayMetrics
            density = displayMetrics.density
            widthScale = displayMetrics.heightPixels / density / 393f
            heightPixels = displayMetrics.widthPixels
        }
        // The smaller ratio wins, so the clock fits both directions. For example, a 1080 × 2400 px
        // portrait screen at density 2.75 gives about 392.7/393 ≈ 0.999 for width and 872.7/807 ≈
        // 1.081 for height, so clockScale ≈ 0.999.
        clockScale = minOf(heightPixels / density / 807f, widthScale)

        // clockScale must be assigned before this listener can run refreshLayout, which multiplies
        // by it.
        timeChangeListener = Observer<Boolean> { value ->
            refreshLayout(showSec = value)
        }
        findViews()

        brandIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * 56.dpToPx()).toInt()
        }
        // The battery's own scale is fixed at 1, and its parts are sized below with clockScale
        // instead, so the scale is applied only once.
        battery.scale = 1f
        with(battery.binding) {
            (border as ImageView).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = (clockScale * 12.dpToPx()).roundToInt()
            }
            (percent as ImageView).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = (clockScale * 12.dpToPx()).roundToInt()
                // floor has no effect on an already whole value, so this margin is 2 dp ×
                // clockScale, rounded.
                marginStart = floor(2.dpToPx() * clockScale).roundToInt()
            }
            (bolt as ImageView).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = (clockScale * 10.dpToPx()).roundToInt()
                marginEnd = (clockScale * 4.dpToPx()).roundToInt()
            }
        }

        // Only landscape gets the extra end margin on the seconds-off info line and the bottom
        // margin under the seconds-on date.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            llInfoWhenSecOff.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = (clockScale * 64.dpToPx()).toInt()
            }
            dateTextWhenSecOn.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = (clockScale * 20.dpToPx()).toInt()
            }
        }

        listOf(dateTextWhenSecOn, dateText, weekdayText, amPm).forEach {
            // Text sizes are set in dp rather than sp, so they follow clockScale and ignore the
            // system font scale. For example, 24 × 0.9 gives 21.6 dp.
            it.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 24 * clockScale)
        }
    }

    /**
     * These start at -1, no valid time value, so the first comparison in bindClockData always
     * counts as a change.
     */
    private var lastMinute: Int = -1
    private var lastHour: Int = -1
    private var lastSecond: Int = -1
}
