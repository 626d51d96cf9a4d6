/*
 * Builds an analog clock face as a BaseClockView subclass. The constructor inflates a watch
 * layout, confirms that every required child exists, keeps a binding to the inner frame, and sizes
 * the dial parts from a clockScale derived from the screen. applyUiConfig restyles the hands,
 * panel, date text and divider for one of three themes. bindClockData reads the inherited calendar
 * and turns it into hand angles and date text. The second hand is driven through rotationAnimator
 * rather than set directly, and onLockScreenUpdated only toggles the date row and its background.
 */
package app.clock.analog

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.base.RoundingUtils
import app.clock.ui.BaseClockView
import utils.FontLoader
import app.runtime.TimeChange
import app.skin.ClockSkin
import app.skin.WeekdayNames
import androidx.viewbinding.ViewBindings
import java.util.Calendar
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.analog.AnalogBatteryView
import tech.solviria.clock.android.module.clock.analog.AnalogTextView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockAnalogFrameBinding
import utils.dp
import utils.hourIndex
import utils.weekdayIndex

/**
 * Analog watch face: chinese / wood / marble themes.
 */
class AnalogWatchView @JvmOverloads constructor(
    context: Context
) : BaseClockView(context, null, 0) {

    /**
     * Binding for the inner frame container, not the outer inflated layout, so only the dial's
     * children are reachable through it.
     */
    val binding: LayoutClockAnalogFrameBinding

    /**
     * Uniform size factor for this face, computed once in init from the display metrics at
     * construction time and reused by every theme's text size and margin.
     */
    override val clockScale: Float

    override val type: ClockType

    /** Smooth second-hand rotation driver. */
    val rotationAnimator: ValueAnimator

    /**
     * Steps run in a fixed order: binding and clockScale are assigned before the animator and the
     * layout-param updates read them, and super.findViews runs only after all four properties are
     * set.
     */
    init {
        // Inflated with attachToRoot false and added by hand, so the returned view is the layout
        // root itself and can be searched and cast below.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_clock_analog_watch, this, false)
        addView(view)

        // Builds the exception thrown for an absent child, naming the missing id through its
        // resource name rather than the raw integer.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Every child of the layout is required.
        ViewBindings.findChildViewById<AnalogBatteryView>(view, R.id.battery) ?: throw missingView(view, R.id.battery)
        // Dial parts are searched under frameContainer, while battery, setting and toolbox views
        // are searched under the outer root; if any lookup misses, construction fails with that
        // id's name.
        val frameView: View = ViewBindings.findChildViewById(view, R.id.frameContainer) ?: throw missingView(view, R.id.frameContainer)
        val center: View = ViewBindings.findChildViewById(frameView, R.id.center) ?: throw missingView(frameView, R.id.center)
        val clockPanel: ImageView = ViewBindings.findChildViewById(frameView, R.id.clockPanel) ?: throw missingView(frameView, R.id.clockPanel)
        val clockShadow: ImageView = ViewBindings.findChildViewById(frameView, R.id.clockShadow) ?: throw missingView(frameView, R.id.clockShadow)
        val dateBg: View = ViewBindings.findChildViewById(frameView, R.id.dateBg) ?: throw missingView(frameView, R.id.dateBg)
        val dayOfMonth: AnalogTextView = ViewBindings.findChildViewById(frameView, R.id.dayOfMonth) ?: throw missingView(frameView, R.id.dayOfMonth)
        val divider: View = ViewBindings.findChildViewById(frameView, R.id.divider) ?: throw missingView(frameView, R.id.divider)
        val hourHand: View = ViewBindings.findChildViewById(frameView, R.id.hourHand) ?: throw missingView(frameView, R.id.hourHand)
        val llDate: LinearLayout = ViewBindings.findChildViewById(frameView, R.id.llDate) ?: throw missingView(frameView, R.id.llDate)
        val minuteHand: View = ViewBindings.findChildViewById(frameView, R.id.minuteHand) ?: throw missingView(frameView, R.id.minuteHand)
        val secondHand: View = ViewBindings.findChildViewById(frameView, R.id.secondHand) ?: throw missingView(frameView, R.id.secondHand)
        val weekday: AnalogTextView = ViewBindings.findChildViewById(frameView, R.id.weekday) ?: throw missingView(frameView, R.id.weekday)
        // the frame root has to be a ConstraintLayout
        frameView as ConstraintLayout
        // The frame binding is created only after its children were checked one by one, so a
        // layout without one of them fails with a specific id instead of a generic bind error.
        val frame = LayoutClockAnalogFrameBinding.bind(frameView)
        // These outer-root children are looked up only to require their presence; the returned
        // views are not kept.
        ViewBindings.findChildViewById<SettingButton>(view, R.id.settingButton) ?: throw missingView(view, R.id.settingButton)
        // the layout root has to be a ConstraintLayout
        view as ConstraintLayout
        ViewBindings.findChildViewById<ToolboxButton>(view, R.id.toolboxButton) ?: throw missingView(view, R.id.toolboxButton)
        ViewBindings.findChildViewById<ToolboxFloatingCapsule>(view, R.id.toolboxCapsule) ?: throw missingView(view, R.id.toolboxCapsule)
        binding = frame

        // Takes the smaller of two ratios in dp, swapping width and height in landscape so the
        // same pair of divisors applies. For example, a 400×800 dp portrait screen gives 400/355 ≈
        // 1.127 and 800/532 ≈ 1.504, so the scale is about 1.127.
        clockScale = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.displayMetrics.let { (it.widthPixels.toFloat() / it.density / 355f).coerceAtMost(it.heightPixels.toFloat() / it.density / 532f) }
        } else {
            resources.displayMetrics.let { (it.heightPixels.toFloat() / it.density / 355f).coerceAtMost(it.widthPixels.toFloat() / it.density / 532f) }
        }
        type = ClockType.ANALOG_WATCH
        // Starts with placeholder values 0 to 0; bindClockData replaces the values before every
        // start.
        rotationAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            // Each animation frame rotates the second hand.
            addUpdateListener { binding.secondHand.rotation = it.animatedValue as Float }
            // A 60 ms run, so each tick's overshoot and return finish well within one second.
            duration = 60L
        }
        super.findViews()

        // Widths go through toPx, while the shadow's start margin is clockScale times dp(250),
        // rounded directly with RoundingUtils.
        clockShadow.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = toPx(this@AnalogWatchView, dp(530))
            marginStart = RoundingUtils.round(clockScale * dp(250))
        }
        clockPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = toPx(this@AnalogWatchView, dp(322))
        }
        hourHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = toPx(this@AnalogWatchView, dp(24))
        }
        minuteHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = toPx(this@AnalogWatchView, dp(24))
        }
        secondHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = toPx(this@AnalogWatchView, dp(12))
        }
        center.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = toPx(this@AnalogWatchView, dp(26))
        }
    }

    /**
     * Calls super first, then overrides per theme. A theme outside these three falls through the
     * empty else branch and leaves every view as previously styled.
     */
    override fun applyUiConfig() {
        super.applyUiConfig()
        val frame = binding
        // Each branch sets the same group of properties (hand images, panel, date background, text
        // style, divider size, offset and colour, date row bias and padding), so switching between
        // themes leaves nothing behind from the previous one.
        when (uiConfig.theme) {
            ClockTheme.ANALOG_CHINESE -> {
                frame.secondHand.backgroundTintList = ColorStateList.valueOf(0xFFD6B79E.toInt())
                frame.hourHand.setBackgroundResource(R.drawable.img_chinese_hour_hand)
                frame.minuteHand.setBackgroundResource(R.drawable.img_chinese_minute_hand)
                frame.center.setBackgroundResource(R.drawable.img_chinese_center)
                frame.clockPanel.setImageResource(R.drawable.img_clock_panel_chinese)
                frame.dateBg.setBackgroundResource(R.drawable.img_chinese_date_bg)
                val serif = Typeface.SERIF
                frame.weekday.apply {
                    setTypeface(serif, Typeface.BOLD)
                    setTextColor(0xFF515151.toInt())
                    // Text size is in dip scaled by clockScale; at a scale of 1.127 this gives
                    // about 13.5 dip.
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 12f)
                    applyInnerShadow = false
                }
                frame.dayOfMonth.apply {
                    setTypeface(serif, Typeface.BOLD)
                    setTextColor(0xFF515151.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 12f)
                    applyInnerShadow = false
                }
                val divider = frame.divider
                // The divider's layout params are treated as MarginLayoutParams, so this works
                // under any parent whose params extend that class.
                divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = toPx(this@AnalogWatchView, dp(1))
                    height = toPx(this@AnalogWatchView, dp(8))
                    marginStart = RoundingUtils.round(clockScale * dp(4))
                    marginEnd = RoundingUtils.round(clockScale * dp(4))
                }
                // Reset to 0 explicitly because the marble branch shifts the divider upward;
                // without the reset the shift would persist after switching back.
                divider.translationY = 0f
                divider.setBackgroundColor(0xFFD6B79E.toInt())
                val llDate = frame.llDate
                // A verticalBias of 0.68 here, 0.71 for wood and 0.74 for marble places the date
                // row progressively lower on the dial.
                llDate.updateLayoutParams<ConstraintLayout.LayoutParams> { verticalBias = 0.68f }
                llDate.setPadding(toPx(this, dp(4)), toPx(this, dp(3)), toPx(this, dp(4)), toPx(this, dp(3)))
            }
            ClockTheme.ANALOG_WOOD -> {
                frame.secondHand.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                frame.hourHand.setBackgroundResource(R.drawable.img_wood_hour_hand)
                frame.minuteHand.setBackgroundResource(R.drawable.img_wood_minute_hand)
                frame.center.setBackgroundResource(R.drawable.img_wood_center)
                frame.clockPanel.setImageResource(R.drawable.img_clock_panel_wood)
                frame.dateBg.setBackgroundResource(R.drawable.img_wood_date_bg)
                frame.weekday.apply {
                    setTypeface(FontLoader.load(context, R.font.sfpro_rounded_bold), Typeface.NORMAL)
                    setTextColor(Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 13f)
                    applyInnerShadow = false
                }
                frame.dayOfMonth.apply {
                    setTypeface(FontLoader.load(context, R.font.sfpro_rounded_bold), Typeface.NORMAL)
                    setTextColor(Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 13f)
                    applyInnerShadow = false
                }
                val divider = frame.divider
                divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = toPx(this@AnalogWatchView, dp(2))
                    height = toPx(this@AnalogWatchView, dp(8))
                    marginStart = RoundingUtils.round(clockScale * dp(3))
                    marginEnd = RoundingUtils.round(clockScale * dp(3))
                }
                divider.translationY = 0f
                divider.setBackgroundColor(0xFFB28059.toInt())
                val llDate = frame.llDate
                llDate.updateLayoutParams<ConstraintLayout.LayoutParams> { verticalBias = 0.71f }
                llDate.setPadding(toPx(this, dp(4)), toPx(this, dp(3)), toPx(this, dp(4)), toPx(this, dp(3)))
            }
            ClockTheme.ANALOG_MARBLE -> {
                frame.secondHand.backgroundTintList = ColorStateList.valueOf(0xFFC59D69.toInt())
                frame.hourHand.setBackgroundResource(R.drawable.img_marble_hour_hand)
                frame.minuteHand.setBackgroundResource(R.drawable.img_marble_minute_hand)
                frame.center.setBackgroundResource(R.drawable.img_marble_center)
                frame.clockPanel.setImageResource(R.drawable.img_clock_panel_marble)
                // Marble alone has no date background image; it uses a transparent colour,
                // together with zero padding on the date row further down.
                frame.dateBg.setBackgroundColor(Color.TRANSPARENT)
                frame.weekday.apply {
                    setTypeface(FontLoader.load(context, R.font.myanmarmn_bold), Typeface.NORMAL)
                    setTextColor(0xFFDFDFDF.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 13f)
                    // Inner shadow is enabled only in the marble theme; the other two themes turn
                    // it off.
                    applyInnerShadow = true
                }
                frame.dayOfMonth.apply {
                    setTypeface(FontLoader.load(context, R.font.myanmarmn_bold), Typeface.NORMAL)
                    setTextColor(0xFFDFDFDF.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 13f)
                    applyInnerShadow = true
                }
                val divider = frame.divider
                divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = toPx(this@AnalogWatchView, dp(1))
                    height = toPx(this@AnalogWatchView, dp(9))
                    marginStart = RoundingUtils.round(clockScale * dp(4))
                    marginEnd = RoundingUtils.round(clockScale * dp(4))
                }
                // Lifts the divider by dp(1) scaled by clockScale; at a scale of 1.5 that is 1.5
                // times dp(1).
                divider.translationY = (-dp(1) * clockScale)
                divider.setBackgroundColor(0xFFD8D8D8.toInt())
                val llDate = frame.llDate
                llDate.updateLayoutParams<ConstraintLayout.LayoutParams> { verticalBias = 0.74f }
                llDate.setPadding(0, 0, 0, 0)
            }
            else -> {}
        }
    }

    /**
     * Returns the same skin constant regardless of the current theme.
     */
    override fun getClockInfo(): ClockSkin = ClockSkin.analogWatch

    /**
     * Shows or hides the date row and its background together, so the background never appears
     * without the text.
     */
    override fun onLockScreenUpdated(visible: Boolean) {
        val frame = binding
        frame.llDate.isVisible = visible
        frame.dateBg.isVisible = visible
    }

    /**
     * Hand angles are recomputed on every call regardless of isInitial, and all values come from
     * the inherited calendar rather than from timeChange.
     */
    override fun bindClockData(timeChange: TimeChange, isInitial: Boolean) {
        val frame = binding
        val hour = hourIndex(calendar, false)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        // Each hour adds 30° and each minute adds 0.5°, so 3:30 gives 90 + 15 = 105°. Because 12 ×
        // 30 = 360, an hour index of 15 gives 465°, which points the same way.
        frame.hourHand.rotation = 30f * hour + 0.5f * minute
        // Each minute adds 6° and each second adds 0.1°, so 30 min 45 s gives 180 + 4.5 = 184.5°.
        frame.minuteHand.rotation = 6f * minute + 0.1f * second

        val secondAngle = 6f * second
        // Animates out 1.5° past the target and back to it; at second 10 the hand goes 60 → 61.5 →
        // 60. At second 0 the target is 0°, which matches 360°, so the jump back from 354° shows
        // as a normal step.
        rotationAnimator.setFloatValues(secondAngle, secondAngle + 1.5f, secondAngle)
        rotationAnimator.start()

        // Picks the name list by theme, indexes it with weekdayIndex, and uppercases the result.
        frame.weekday.text = if (uiConfig.theme == ClockTheme.ANALOG_CHINESE)
            WeekdayNames.chineseNames[weekdayIndex(calendar)].uppercase()
        else WeekdayNames.englishNames[weekdayIndex(calendar)].uppercase()
        // Day of month is 1 to 31, so takeLast(2) keeps it whole and no zero padding is added; the
        // 7th prints as 7.
        frame.dayOfMonth.text = calendar.get(Calendar.DAY_OF_MONTH).toString().takeLast(2)
    }

    /**
     * Delegates the conversion to DateSetup.dpToPx, passing this view.
     */
    private fun toPx(view: AnalogWatchView, px: Float): Int = DateSetup.dpToPx(view, px)
}
