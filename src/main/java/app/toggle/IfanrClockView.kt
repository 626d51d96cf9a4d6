/*
 * Builds a themed digital clock face from an inflated layout, sizes its parts for the screen and
 * updates it once per time tick. The constructor finds every required child view, wraps them in a
 * binding, applies portrait- or landscape-specific sizes and offsets, and reads the stored power
 * flag. applyUiConfig recolours the face for the dark or light theme, and applyPowerState swaps
 * the switch, logo and dot images to match. bindClockData draws the hour and minute digits, the
 * seconds, the date and a rotating indicator. A battery observer is registered only while the view
 * is attached to a window.
 */
package app.toggle

import android.content.res.Configuration
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.base.RoundingUtils
import app.clock.analog.DateSetup
import app.clock.ui.BaseClockView
import app.clock.ui.ClickHandler
import app.clock.ui.UiObserver
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import digits.DigitResources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.ifanr.IfanrBatteryView
import tech.solviria.clock.android.module.clock.ifanr.IfanrControlButton
import tech.solviria.clock.android.module.clock.ifanr.IfanrPowerOffScreenLayout
import tech.solviria.clock.android.utils.BatteryStatus
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockIfanrFrameBinding
import utils.ViewUtils

/**
 * Orientation and display size are read once at construction, so clockScale and every layout
 * change below stay fixed for this instance; a rotation needs a new view to pick up the other
 * layout.
 */
class IfanrClockView(context: Context) : BaseClockView(context, null, 0) {

    val binding: LayoutClockIfanrFrameBinding
    /**
     * Takes the smaller of two ratios so the face fits both screen dimensions. For example, a 1080
     * × 2340 px portrait screen at density 2.75 gives 850.9 / 807 = 1.054 for height and (392.7 −
     * 40) / 353 = 0.999 for width, so the scale is 0.999. Landscape swaps the roles, with 60 and
     * 333 in place of 40 and 353. This property is declared above init, so it is already set when
     * init reads it.
     */
    override val clockScale: Float = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        resources.displayMetrics.let { dm ->
            minOf(
                dm.heightPixels / dm.density / 807f,
                (dm.widthPixels.toFloat() / dm.density - 40) / 353f
            )
        }
    } else {
        resources.displayMetrics.let { dm ->
            minOf(
                dm.widthPixels / dm.density / 807f,
                (dm.heightPixels.toFloat() / dm.density - 60) / 333f
            )
        }
    }

    /**
     * Created before init runs and added to BatteryStatus.state only while the view is attached.
     */
    private val changeListener: UiObserver = UiObserver(4, this)
    private val clockType: ClockType

    /**
     * Resolves uiConfig on every read, so the result always follows the current theme.
     */
    val currentIsDark: Boolean
        get() = uiConfig.resolve().theme == ClockTheme.DARK

    init {
        // The root is inflated with attachToRoot false and then added by hand, so it becomes the
        // only child this constructor adds.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_ifanr, this, false)
        addView(root)
        // Each lookup throws NullPointerException naming the missing resource, so a layout without
        // one of these ids fails here, during construction.
        val frame = requireChild<View>(root, R.id.frameContainer)
        val amPm = requireChild<TextView>(frame, R.id.amPm)
        val background = requireChild<View>(frame, R.id.background)
        val controlBatt = requireChild<IfanrControlButton>(frame, R.id.controlBatt)
        val controlDate = requireChild<IfanrControlButton>(frame, R.id.controlDate)
        val controlHour24 = requireChild<IfanrControlButton>(frame, R.id.controlHour24)
        val dateText = requireChild<TextView>(frame, R.id.dateText)
        val divider = requireChild<ImageView>(frame, R.id.divider)
        val hourTens = requireChild<ImageView>(frame, R.id.hourTens)
        val hourUnits = requireChild<ImageView>(frame, R.id.hourUnits)
        val ifanrBattery = requireChild<IfanrBatteryView>(frame, R.id.ifanrBattery)
        val ifanrLogo = requireChild<ImageView>(frame, R.id.ifanrLogo)
        val lightDot = requireChild<ImageView>(frame, R.id.lightDot)
        val minuteTens = requireChild<ImageView>(frame, R.id.minuteTens)
        val minuteUnits = requireChild<ImageView>(frame, R.id.minuteUnits)
        // The noise view is only checked for presence; it is not kept in the binding.
        requireChild<AppCompatImageView>(frame, R.id.noise)
        val powerOffArrow1 = requireChild<View>(frame, R.id.powerOffArrow1)
        val powerOffArrow2 = requireChild<View>(frame, R.id.powerOffArrow2)
        val powerOffArrow3 = requireChild<View>(frame, R.id.powerOffArrow3)
        val powerOffMsg = requireChild<ImageView>(frame, R.id.powerOffMsg)
        val powerOffScreen = requireChild<IfanrPowerOffScreenLayout>(frame, R.id.powerOffScreen)
        val screen = requireChild<View>(frame, R.id.screen)
        val second = requireChild<TextView>(frame, R.id.second)
        val switchBtn = requireChild<ImageView>(frame, R.id.switchBtn)
        binding = LayoutClockIfanrFrameBinding(
            amPm, background, controlBatt, controlDate,
            controlHour24, dateText, divider, hourTens, hourUnits,
            ifanrBattery, ifanrLogo, lightDot, minuteTens, minuteUnits,
            powerOffArrow1, powerOffArrow2, powerOffArrow3, powerOffMsg, powerOffScreen,
            screen, second, switchBtn
        )
        // The setting, toolbox and capsule views are looked up under root, not frame, and are
        // checked for presence only.
        requireChild<SettingButton>(root, R.id.settingButton)
        requireChild<ToolboxButton>(root, R.id.toolboxButton)
        requireChild<ToolboxFloatingCapsule>(root, R.id.toolboxCapsule)
        // Called after binding is assigned and before any layout params are changed.
        findViews()
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            with(binding) {
                // Every block reads the existing MarginLayoutParams, changes some fields and
                // assigns the params back. The assignment is what makes the view request a new
                // layout, so mutating the params without it would not take effect right away.
                background.layoutParams =
                    (background.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(353))
                    }

                // logo
                ifanrLogo.layoutParams = (ifanrLogo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(50))
                    bottomMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(14))
                }
                lightDot.layoutParams = (lightDot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(14))
                    // Margins use RoundingUtils.roundToInt on clockScale times the dp value, while
                    // widths go through DateSetup.dpToPx with the view passed in.
                    marginEnd = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(9))
                }

                // 指示灯
                powerOffArrow3.layoutParams = (powerOffArrow3.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(15))
                    bottomMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(24))
                    marginEnd = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(24))
                }
                listOf(powerOffArrow2, powerOffArrow1).forEach { view ->
                    view.layoutParams =
                        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(15))
                            bottomMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(10))
                        }
                }

                // 数字容器
                listOf(hourTens, minuteTens).forEach { view ->
                    view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // In portrait all four digit slots are 110 wide and the units slots sit 32
                        // from the tens slots; in landscape the same values are 90 and 20.
                        width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(110))
                    }
                }
                listOf(hourUnits, minuteUnits).forEach { view ->
                    view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(110))
                        marginStart = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(32))
                    }
                }

                // divider
                divider.layoutParams = (divider.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // In portrait the divider gets top and bottom margins; in landscape it gets
                    // start and end margins instead.
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(158))
                    topMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(16))
                    bottomMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(16))
                }
            }
        } else {
            with(binding) {
                background.layoutParams =
                    (background.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        height = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(333))
                    }

                // logo
                (ifanrLogo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(50))
                    marginEnd = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(14))
                }.let { ifanrLogo.layoutParams = it }
                lightDot.layoutParams =
                    (lightDot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(14))
                    }

                // 指示灯
                powerOffArrow3.layoutParams = (powerOffArrow3.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(15))
                    bottomMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(24))
                    marginEnd = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(24))
                }
                listOf(powerOffArrow2, powerOffArrow1).forEach { view ->
                    view.layoutParams =
                        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(15))
                            bottomMargin = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(10))
                        }
                }

                // 数字容器
                listOf(hourTens, minuteTens).forEach { view ->
                    view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(90))
                    }
                }
                listOf(hourUnits, minuteUnits).forEach { view ->
                    view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(90))
                        marginStart = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(20))
                    }
                }

                // divider
                (divider.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(44))
                    marginStart = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(26))
                    marginEnd = RoundingUtils.roundToInt(clockScale * ViewUtils.dp(26))
                }.let { divider.layoutParams = it }

                // toggle buttons
                controlHour24.translationY = clockScale * -ViewUtils.dp(20)
                controlDate.translationY = clockScale * -ViewUtils.dp(32)
                controlBatt.translationY = clockScale * -ViewUtils.dp(44)

                // The switch and the light dot move down by the same amount, so they stay level
                // with each other.
                switchBtn.translationY = clockScale * ViewUtils.dp(12)
                lightDot.translationY = clockScale * ViewUtils.dp(12)
            }
        }
        with(binding) {
            switchBtn.layoutParams =
                (switchBtn.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Applies in both orientations, after the orientation-specific branch.
                    width = DateSetup.dpToPx(this@IfanrClockView, ViewUtils.dp(56))
                }
            // The list position decides both the title and the index given to ToggleAction.
            // Reordering the list changes which action each button triggers.
            listOf(controlHour24, controlDate, controlBatt).forEachIndexed { index, view ->
                val title = when (index) {
                    // Any index past 1 gets "BATT", so the third element of the list is the
                    // battery toggle.
                    0 -> "24HR"
                    1 -> "DATE"
                    else -> "BATT"
                }
                // The scale is set on each button before its title and listener.
                view.setClockScale(clockScale)
                view.setText(title)
                view.setClickListener(ToggleAction(this@IfanrClockView, index))
            }

            ViewUtils.scaleView(powerOffMsg, clockScale)
            // Text sizes are in dip units scaled by clockScale; at a scale of 0.999 this gives
            // about 19 dip.
            listOf(dateText, amPm, second).forEach { view ->
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 19)
            }

            // 电池格子
            val batteryBinding = ifanrBattery.binding
            val border = batteryBinding.border
            border.layoutParams = (border.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The battery border and cells scale their heights with clockScale, so the icon
                // keeps its proportions on any screen.
                height = RoundingUtils.roundToInt(ViewUtils.dp(14) * clockScale)
            }
            val cell1 = batteryBinding.cell1
            cell1.layoutParams = (cell1.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = RoundingUtils.roundToInt(ViewUtils.dp(8) * clockScale)
                marginStart = RoundingUtils.roundToInt(ViewUtils.dp(3) * clockScale)
            }
            listOf(
                batteryBinding.cell2,
                batteryBinding.cell3,
                batteryBinding.cell4,
                batteryBinding.cell5
            ).forEach { view ->
                view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = RoundingUtils.roundToInt(ViewUtils.dp(8) * clockScale)
                    // floor drops the fraction before rounding, so a product of 2.7 gives a gap of
                    // 2 rather than the 3 that plain rounding would give.
                    marginStart = RoundingUtils.roundToInt(floor(ViewUtils.dp(1) * clockScale))
                }
            }
        }
        // The power flag is read with lockScreenDisplay, so the value can differ between the
        // lock-screen and normal displays.
        val ifanrPowerOnFlag = ClockSettings.getBoolean2(ClockSettings.ifanrPowerOn, lockScreenDisplay)
        // post queues the call on the view's message queue, so it runs after the constructor
        // returns, while the images below are set straight away.
        binding.powerOffScreen.post { binding.powerOffScreen.setPowerOn(ifanrPowerOnFlag) }
        applyPowerState(ifanrPowerOnFlag)
        binding.switchBtn.setOnClickListener(ClickHandler(binding, 2, this))
        // clockType is assigned last, so the type getter reads it only once construction has
        // finished.
        clockType = ClockType.IFANR
    }


    /**
     * Each of the three images picks one of four drawables from the power state and the current
     * theme. The theme is resolved once at the start, so all three images use the same theme.
     */
    fun applyPowerState(powerOn: Boolean) {
        val isDark = currentIsDark
        binding.switchBtn.setImageResource(
            if (powerOn) {
                if (isDark) R.drawable.img_ifanr_switch_on_dark else R.drawable.img_ifanr_switch_on_light
            } else {
                if (isDark) R.drawable.img_ifanr_switch_off_dark else R.drawable.img_ifanr_switch_off_light
            }
        )
        binding.ifanrLogo.setImageResource(
            if (powerOn) {
                if (isDark) R.drawable.img_ifanr_logo_dark_on else R.drawable.img_ifanr_logo_light_on
            } else {
                if (isDark) R.drawable.img_ifanr_logo_dark_off else R.drawable.img_ifanr_logo_light_off
            }
        )
        binding.lightDot.setImageResource(
            if (powerOn) {
                if (isDark) R.drawable.img_ifanr_dot_on_dark else R.drawable.img_ifanr_dot_on_light
            } else {
                if (isDark) R.drawable.img_ifanr_dot_off_dark else R.drawable.img_ifanr_dot_off_light
            }
        )
    }

    /**
     * super runs first, then every themed part is recoloured; the power images are redone at the
     * end because they also depend on the theme.
     */
    override fun applyUiConfig() {
        super.applyUiConfig()
        val isDark = uiConfig.resolve().theme == ClockTheme.DARK

        binding.background.setBackgroundResource(
            if (isDark) R.drawable.img_ifanr_clock_bg_dark else R.drawable.img_ifanr_clock_bg_light
        )
        // The dark theme uses one drawable for both the on and off screens, while the light theme
        // has separate on and off drawables.
        binding.screen.setBackgroundResource(
            if (isDark) R.drawable.img_ifanr_clock_screen_dark else R.drawable.img_ifanr_clock_screen_light_on
        )
        binding.powerOffScreen.setBackgroundResource(
            if (isDark) R.drawable.img_ifanr_clock_screen_dark else R.drawable.img_ifanr_clock_screen_light_off
        )

        binding.controlHour24.updateTheme(uiConfig)
        binding.controlDate.updateTheme(uiConfig)
        binding.controlBatt.updateTheme(uiConfig)

        // Each digit slot gets the same drawable as its background, tinted with the theme's
        // background colour, while the digit image itself gets the theme's digit tint.
        listOf(binding.hourTens, binding.hourUnits, binding.minuteTens, binding.minuteUnits).forEach { view ->
            view.setBackgroundResource(R.drawable.ifanr_num_8)
            view.backgroundTintList = ColorStateList.valueOf(
                if (isDark) 0xFF181818.toInt() else 0xFFFBF6E8.toInt(),
            )
            view.imageTintList = ColorStateList.valueOf(
                if (isDark) 0xFFE44408.toInt() else 0xFFFF5818.toInt(),
            )
        }

        binding.dateText.setTextColor(if (isDark) 0xFFE44408.toInt() else 0xFFF26647.toInt())
        binding.amPm.setTextColor(if (isDark) 0xFFE44408.toInt() else 0xFFF26647.toInt())
        binding.second.setTextColor(if (isDark) 0xFFE44408.toInt() else 0xFFF26647.toInt())

        // Passes the same uiConfig object on so the battery view follows this view's theme.
        binding.ifanrBattery.uiConfig = uiConfig

        // Reads the stored flag again instead of keeping it in a field, so it reflects the current
        // setting.
        applyPowerState(
            ClockSettings.getBoolean2(
                ClockSettings.ifanrPowerOn,
                lockScreenDisplay
            )
        )
    }

    override val type: ClockType
        get() = clockType

    override fun getClockInfo(): ClockSkin {
        return ClockSkin.ifanr
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so the matching removeObserver in
        // onDetachedFromWindow is what stops updates after the view leaves the window.
        BatteryStatus.state.observeForever(changeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BatteryStatus.state.removeObserver(changeListener)
    }

    override fun setBatteryVisible(show: Boolean) {
        super.setBatteryVisible(show)
        // The matching control button's active state follows the battery view's visibility.
        binding.ifanrBattery.visibility = if (show) View.VISIBLE else View.GONE
        binding.controlBatt.setActive(show)
    }

    override fun onLockScreenUpdated(show: Boolean) {
        binding.dateText.visibility = if (show) View.VISIBLE else View.GONE
        binding.controlDate.setActive(show)
    }

    override fun onClockAnimationChanged(enabled: Boolean) {
        // The two changes run opposite ways: amPm is shown only when animation is off, while the
        // 24HR button is active only when it is on.
        binding.amPm.visibility = if (!enabled) View.VISIBLE else View.GONE
        binding.controlHour24.setActive(enabled)
    }

    override fun bindClockData(timeChange: TimeChange, animate: Boolean) {
        val seconds = calendar.get(Calendar.SECOND)

        val dot1 = binding.powerOffArrow1
        val dot2 = binding.powerOffArrow2
        val dot3 = binding.powerOffArrow3

        // Cycles through four states, one per second. For example, at second 37, 37 % 4 = 1 lights
        // only powerOffArrow1; at a multiple of 4, all three arrows are off.
        when (seconds % 4) {
            0 -> {
                tintPowerDot(dot1, false)
                tintPowerDot(dot2, false)
                tintPowerDot(dot3, false)
            }

            1 -> {
                tintPowerDot(dot1, true)
                tintPowerDot(dot2, false)
                tintPowerDot(dot3, false)
            }

            2 -> {
                tintPowerDot(dot1, false)
                tintPowerDot(dot2, true)
                tintPowerDot(dot3, false)
            }

            3 -> {
                tintPowerDot(dot1, false)
                tintPowerDot(dot2, false)
                tintPowerDot(dot3, true)
            }
        }

        // The hour comes from ViewUtils.formatHour together with isHourEnabled, and is split into
        // two digits below.
        val hour = ViewUtils.formatHour(calendar, isHourEnabled())
        val minute = calendar.get(Calendar.MINUTE)

        with(binding) {

            // Pads single-digit seconds with a leading zero, so 7 becomes "07".
            second.text = seconds.toString().padStart(2, '0')

            // Integer division and remainder split the value into its digits; for example, hour 9
            // gives digits 0 and 9, and minute 45 gives 4 and 5.
            hourTens.setImageResource(DigitResources.drawableOf(hour / 10))
            hourUnits.setImageResource(DigitResources.drawableOf(hour % 10))

            minuteTens.setImageResource(DigitResources.drawableOf(minute / 10))
            minuteUnits.setImageResource(DigitResources.drawableOf(minute % 10))

            // On even seconds the divider uses the digit colour, and on odd seconds it uses the
            // digit background colour, so it blinks once every two seconds.
            val blinkColor = when {
                seconds % 2 == 0 -> if (currentIsDark) 0xFFE44408.toInt() else 0xFFFF5818.toInt()
                else -> if (currentIsDark) 0xFF181818.toInt() else 0xFFFBF6E8.toInt()
            }
            divider.imageTintList = ColorStateList.valueOf(blinkColor)
        }

        with(binding) {
            amPm.text = ViewUtils.formatDate(calendar)

            // The US locale fixes the month names, and uppercasing with Locale.ROOT avoids
            // locale-specific case rules; March 5 becomes "Mar.05", then "MAR.05".
            val month =
                SimpleDateFormat("MMM.dd", Locale.US).format(calendar.time).uppercase(Locale.ROOT)
            dateText.text = month
        }
    }

    companion object {

        /**
         * JvmStatic exposes this as a static method to Java callers. Only the background tint
         * changes, choosing between the on colour and the off colour.
         */
        @JvmStatic
        fun tintPowerDot(target: View, isOn: Boolean) {
            val onColor = 0xFFD1501F.toInt()
            val offColor = 0xFF9B9B9B.toInt()
            target.backgroundTintList = ColorStateList.valueOf(
                if (isOn) onColor else offColor
            )
        }

        // Looks up a required child view, failing with the resource name when it is absent.
        @Suppress("UNCHECKED_CAST")
        private fun <T : View> requireChild(parent: View, id: Int): T {
            // The cast to T is unchecked here, so a view of the wrong type at this id only fails
            // when the caller uses the result as T.
            val found: View? = androidx.viewbinding.ViewBindings.findChildViewById(parent, id)
            return (found ?: throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )) as T
        }
    }
}
