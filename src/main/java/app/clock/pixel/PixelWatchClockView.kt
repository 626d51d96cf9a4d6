/*
 * Draws an analog watch face whose size follows the screen and whose hands follow the inherited
 * calendar. The constructor computes clockScale once from the display metrics and uses it to size
 * the panel, hands, date text and divider. applyUiConfig picks colors by theme. bindClockData sets
 * the hour and minute angles directly, while the second hand is moved by a short animator. The
 * date row is shown only while lock-screen updates are enabled.
 */
package app.clock.pixel

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.clock.ui.BaseClockView
import tech.solviria.mdclock_android.databinding.LayoutClockPixelWatchBinding
import app.runtime.TimeChange
import app.skin.ClockSkin
import app.skin.WeekdayNames
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import utils.dp
import utils.getHour
import utils.getWeekdayIndex

class PixelWatchClockView(
    context: Context,
) : BaseClockView(context, null, 0) {

    val binding = LayoutClockPixelWatchBinding.inflate(LayoutInflater.from(context), this, true)
    override val clockScale: Float
    private val animator: ValueAnimator

    init {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        // Short side is scaled against the 355dp design width, the other side is passed along for 532dp
        val scale: Float
        val otherSidePixels: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scale = displayMetrics.widthPixels / density / 355f
            otherSidePixels = displayMetrics.heightPixels
        } else {
            scale = displayMetrics.heightPixels / density / 355f
            otherSidePixels = displayMetrics.widthPixels
        }
        // The smaller of the two ratios wins, so the face fits both ways. For example, a portrait
        // 1080x2400 screen at density 3 gives 360/355 ≈ 1.014 for the short side and 800/532 ≈
        // 1.504 for the long side, so clockScale ≈ 1.014.
        clockScale = minOf(otherSidePixels / density / 532f, scale)

        // The start and end values here are placeholders. bindClockData replaces them before each
        // start, and every animation frame writes the current value to the second hand's rotation.
        animator = ValueAnimator.ofFloat(0f, 0f).apply {
            addUpdateListener {
                binding.views.secondHand.rotation = it.animatedValue as Float
            }
            duration = 60
        }

        super.findViews()
        binding.views.clockPanel.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Each size is a design dp value multiplied by clockScale and rounded to whole pixels.
            // The hour, minute and second hands below all share the same 12-unit width.
            width = (clockScale * 322.dp).roundToInt()
        }
        binding.views.hourHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * 12.dp).roundToInt()
        }
        binding.views.minuteHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * 12.dp).roundToInt()
        }
        binding.views.secondHand.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = (clockScale * 12.dp).roundToInt()
        }
        // Text sizes are given in dip and scaled too, so a clockScale of 1.014 gives 10.14dip.
        binding.views.weekday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f * clockScale)
        binding.views.dayOfMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f * clockScale)
        binding.views.divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = (clockScale * 2.dp).roundToInt()
            height = (clockScale * 10.dp).roundToInt()
            marginStart = (clockScale * 1.dp).roundToInt()
            marginEnd = (clockScale * 1.dp).roundToInt()
        }
        // Lifts the divider by one scaled unit so it stays proportional to the rest of the face.
        binding.views.divider.translationY = clockScale * -1.dp
    }

    override val type = ClockType.PIXEL_WATCH

    override fun applyUiConfig() {
        super.applyUiConfig()
        // Every theme other than LIGHT takes the else branch, which dims the panel to 0.85 alpha.
        if (uiConfig.resolve().theme == ClockTheme.LIGHT) {
            binding.views.clockPanel.alpha = 1f
            binding.views.weekday.setTextColor(0xFF4A4A4A.toInt())
            binding.views.dayOfMonth.setTextColor(0xFF9E9E9E.toInt())
            binding.views.divider.setBackgroundColor(0xFFE1E1E1.toInt())
        } else {
            binding.views.clockPanel.alpha = 0.85f
            binding.views.weekday.setTextColor(0xFF3F3F3F.toInt())
            binding.views.dayOfMonth.setTextColor(0xFF878787.toInt())
            binding.views.divider.setBackgroundColor(0xFFC0C0C0.toInt())
        }
    }

    override fun getClockInfo(): ClockSkin = ClockSkin.pixelWatch

    override fun onLockScreenUpdated(enabled: Boolean) {
        // GONE takes the date row out of the layout instead of just hiding it.
        binding.views.llDate.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun bindClockData(timeChange: TimeChange, force: Boolean) {
        val views = binding.views
        val hour = calendar.getHour(false)
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        // Each hour is 30° and each minute adds 0.5°, so 3:30 gives 90 + 15 = 105°.
        views.hourHand.rotation = hour * 30f + minute * 0.5f
        // Each minute is 6° and each second adds 0.1°, so 20:30 gives 120 + 3 = 123°.
        views.minuteHand.rotation = minute * 6f + second * 0.1f
        val secondRotation = 6f * second
        // Goes to the second's angle, 1.5° past it, then back within 60 ms, giving a tick with
        // overshoot. At 45 s the path is 270° → 271.5° → 270°. Calling start again restarts the
        // animation.
        animator.setFloatValues(secondRotation, secondRotation + 1.5f, secondRotation)
        animator.start()
        // Locale.ROOT keeps the uppercasing the same whatever the device locale.
        val dayName = WeekdayNames.names[calendar.getWeekdayIndex()].uppercase(Locale.ROOT)
        views.weekday.text = dayName
        val day = "${calendar[Calendar.DAY_OF_MONTH]}"
        // Left-pads single-digit days to two characters, so "7" becomes " 7"; two-digit days get
        // repeat(0), which adds nothing.
        views.dayOfMonth.text = " ".repeat(2 - day.length) + day
    }
}
