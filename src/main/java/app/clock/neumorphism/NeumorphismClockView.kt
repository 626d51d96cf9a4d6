/*
 * Draws an analog clock with neumorphic drawables and a weekday/date badge, sized to fit the
 * screen. The first init block derives clockScale from the display metrics, and the second
 * multiplies every design size by it; Kotlin runs them in declaration order, so the scale is set
 * before any view is sized. applyUiConfig swaps drawables and colors by resolved theme.
 * bindClockData reads the base calendar and sets the hand angles, with the second hand moved
 * through handAnimator. onLockScreenUpdated shows or hides the date badge.
 */
package app.clock.neumorphism

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import java.util.Calendar
import kotlin.math.roundToInt
import app.runtime.TimeChange
import app.skin.ClockSkin
import app.skin.WeekdayNames
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockNeumorphismBinding
import app.clock.ui.BaseClockView
import utils.ViewUtils

class NeumorphismClockView(context: Context) : BaseClockView(context, null, 0) {

    // ── Views ──

    val binding = LayoutClockNeumorphismBinding.inflate(LayoutInflater.from(context), this, true)

    // ── Scale ──

    override val clockScale: Float

    /**
     * The scale is the smaller of short side in dp over 355 and long side in dp over 532, so the
     * 350 dp panel fits both ways. Example: portrait 1080x2340 px at density 3 gives 360/355 ≈
     * 1.014 and 780/532 ≈ 1.466, so clockScale ≈ 1.014.
     */
    init {
        val density: Float
        val shortSideScale: Float
        val longSidePixels: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val displayMetrics = resources.displayMetrics
            density = displayMetrics.density
            shortSideScale = displayMetrics.widthPixels.toFloat() / density / 355f
            longSidePixels = displayMetrics.heightPixels
        } else {
            val displayMetrics = resources.displayMetrics
            density = displayMetrics.density
            shortSideScale = displayMetrics.heightPixels.toFloat() / density / 355f
            longSidePixels = displayMetrics.widthPixels
        }
        clockScale = minOf(longSidePixels / density / 532f, shortSideScale)
    }

    // ── Animators ──

    private val handAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        addUpdateListener { binding.frameContainer.secondHand.rotation = it.animatedValue as Float }
        duration = 60
    }

    override val type = ClockType.NEUMORPHISM

    /**
     * Each size below is a design value in dp times clockScale, rounded to whole pixels.
     */
    init {
        super.findViews()

        // Scale the clock parts to the computed clock scale
        val b = binding.frameContainer
        b.clockPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * ViewUtils.dpToPx(350)).roundToInt()
        }
        b.hourHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * ViewUtils.dpToPx(22)).roundToInt()
        }
        b.minuteHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * ViewUtils.dpToPx(22)).roundToInt()
        }
        b.secondHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * ViewUtils.dpToPx(22)).roundToInt()
        }
        b.center.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * ViewUtils.dpToPx(30)).roundToInt()
        }
        // COMPLEX_UNIT_DIP keeps the scaled text size in dp, matching the other dp-based sizes.
        b.weekday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 13f)
        b.dayOfMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, clockScale * 13f)
        b.divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = (clockScale * ViewUtils.dpToPx(2)).roundToInt()
            height = (clockScale * ViewUtils.dpToPx(8)).roundToInt()
            marginStart = (clockScale * ViewUtils.dpToPx(3)).roundToInt()
            marginEnd = (clockScale * ViewUtils.dpToPx(3)).roundToInt()
        }
        b.llDate.setPadding(
            (clockScale * ViewUtils.dpToPx(4)).roundToInt(),
            (clockScale * ViewUtils.dpToPx(3)).roundToInt(),
            (clockScale * ViewUtils.dpToPx(4)).roundToInt(),
            (clockScale * ViewUtils.dpToPx(3)).roundToInt()
        )
    }

    // ── ClockView Implementation ──

    override fun applyUiConfig() {
        // The base config is applied first, so the theme-specific resources below take precedence.
        super.applyUiConfig()

        val b = binding.frameContainer
        // Any theme other than LIGHT gets the dark resource set.
        when (uiConfig.resolve().theme) {
            ClockTheme.LIGHT -> {
                b.secondHand.setBackgroundResource(R.drawable.img_neumorphism_second_hand_light)
                b.hourHand.setBackgroundResource(R.drawable.img_neumorphism_hour_hand_light)
                b.minuteHand.setBackgroundResource(R.drawable.img_neumorphism_minute_hand_light)
                b.center.setBackgroundResource(R.drawable.img_neumorphism_center_light)
                b.clockPanel.setImageResource(R.drawable.img_neumorphism_clock_panel_light)
                b.dateBg.setBackgroundResource(R.drawable.img_neumorphism_light_date_bg)

                arrayOf(b.weekday, b.dayOfMonth).forEach { it.setTextColor(0xFF8E9DAF.toInt()) }
                // A new rounded drawable is built on each call; its 1 dp corner radius is not
                // multiplied by clockScale.
                b.divider.background = GradientDrawable().apply {
                    setColor(ColorStateList.valueOf(0xFFB3C0CE.toInt()))
                    cornerRadius = ViewUtils.dpToPxFloat(1)
                }
            }
            else -> {
                b.secondHand.setBackgroundResource(R.drawable.img_neumorphism_second_hand_dark)
                b.hourHand.setBackgroundResource(R.drawable.img_neumorphism_hour_hand_dark)
                b.minuteHand.setBackgroundResource(R.drawable.img_neumorphism_minute_hand_dark)
                b.center.setBackgroundResource(R.drawable.img_neumorphism_center_dark)
                b.clockPanel.setImageResource(R.drawable.img_neumorphism_clock_panel_dark)
                b.dateBg.setBackgroundResource(R.drawable.img_neumorphism_dark_date_bg)

                arrayOf(b.weekday, b.dayOfMonth).forEach { it.setTextColor(0xFF424242.toInt()) }
                b.divider.background = GradientDrawable().apply {
                    setColor(ColorStateList.valueOf(0xFF333333.toInt()))
                    cornerRadius = ViewUtils.dpToPxFloat(1)
                }
            }
        }
    }

    override fun getClockInfo(): ClockSkin =
        ClockSkin.neumorphism

    override fun onLockScreenUpdated(shouldShow: Boolean) {
        val b = binding.frameContainer
        // The date row and its background are toggled together; GONE also removes them from
        // layout.
        b.llDate.visibility = if (shouldShow) VISIBLE else GONE
        b.dateBg.visibility = if (shouldShow) VISIBLE else GONE
    }

    override fun bindClockData(timeChange: TimeChange, animated: Boolean) {
        val b = binding.frameContainer

        val hour = ViewUtils.getHour(calendar, false)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        // The hour hand turns 30° per hour plus 0.5° per minute, so 3:30 gives 90 + 15 = 105°; the
        // minute hand turns 6° per minute plus 0.1° per second, so 30:20 gives 180 + 2 = 182°.
        b.hourHand.rotation = 0.5f * minute + hour * 30f
        b.minuteHand.rotation = 0.1f * second + minute * 6f
        // Second hand lands on its angle with a short 1.5° wiggle
        val secondAngle = second * 6f
        // The animation starts at the new angle, so the hand jumps from the previous second and
        // only the 1.5° overshoot and return play over 60 ms; second 15 runs 90°, 91.5°, 90°.
        // Calling start again restarts it from the first value.
        handAnimator.setFloatValues(secondAngle, secondAngle + 1.5f, secondAngle)
        handAnimator.start()
        b.weekday.text = WeekdayNames.names[ViewUtils.getWeekdayIndex(calendar)].uppercase()
        // The day is zero-padded to two digits, so the 7th shows as "07".
        b.dayOfMonth.text = calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
    }
}
