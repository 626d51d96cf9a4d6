package app.clock.view2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clock.binding.DigitalCenterBinding
import app.clock.ui.BaseClockView
import app.graphics.DrawableTint
import app.runtime.TimeChange
import app.skin.DateFormats
import app.skin.WeekdayNames
import java.util.Calendar
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import utils.FontLoader
import utils.ViewUtils

/**
 * Shared base of the digital clock views: drives the centre block (hour and minute units, colon,
 * date, weekday, hour rule text and battery) and applies the theme's foreground colour to it.
 */
abstract class BaseDigitalClockView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
) : BaseClockView(context, attrs, defStyleAttr) {

    @JvmField
    var hourRuleTextView: MDTextView? = null
    var brandIcon: ImageView? = null

    /** The digital centre block binding; each subclass supplies its own. */
    abstract val centerBinding: DigitalCenterBinding

    /** Sets the foreground colour of the colon, weekday, date and hour rule text. */
    fun setForegroundColor(color: Int) {
        val binding = centerBinding
        // The colon's drawable may be null, in which case only the text colours change.
        binding.colon.drawable?.let { DrawableTint.tint(it, color) }
        binding.weekText.setTextColor(color)
        binding.dateText.setTextColor(color)
        binding.hourRuleText.setTextColor(color)
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        val binding = centerBinding
        // Both units get the same config so their digits follow the current theme.
        binding.hourUnit.uiConfig = uiConfig
        binding.minuteUnit.uiConfig = uiConfig
        // Light themes use a near-black foreground, all others white.
        when (uiConfig.resolve().theme) {
            ClockTheme.LIGHT,
            ClockTheme.FLUORESCENT_GREEN,
            -> {
                setForegroundColor(0xff1c1c1c.toInt())
                binding.dateText.setShadowLayer(0f, 0f, 0f, 0)
            }

            else -> {
                setForegroundColor(0xffffffff.toInt())

                // Top date text additional shadow
                binding.dateText.setShadowLayer(2f, 0f, 0f, 0x99e9eae9.toInt())
            }
        }
    }

    override fun setBatteryVisible(visible: Boolean) {
        centerBinding.digitalBattery.visibility = if (visible) VISIBLE else GONE
    }

    override fun onLockScreenUpdated(visible: Boolean) {
        val binding = centerBinding
        binding.dateText.visibility = if (visible) VISIBLE else GONE
        binding.weekText.visibility = if (visible) VISIBLE else GONE
    }

    override fun onClockAnimationChanged(animating: Boolean) {
        hourRuleTextView?.visibility = if (animating) GONE else VISIBLE
        val binding = centerBinding
        // The cast assumes the battery's parent is a ConstraintLayout; any other parent throws
        // here.
        val params = binding.digitalBattery.layoutParams as ConstraintLayout.LayoutParams
        // Moves the battery to the other side of the hour unit.
        if (animating) {
            params.startToStart = binding.hourUnit.id
            params.endToEnd = View.NO_ID
        } else {
            params.startToStart = View.NO_ID
            params.endToEnd = binding.hourUnit.id
        }
        // Reassigning layoutParams requests a new layout; editing the params object alone would
        // not move the battery.
        binding.digitalBattery.layoutParams = params
    }

    override fun findViews() {
        super.findViews()
        brandIcon = findViewById(R.id.brandIcon)
        hourRuleTextView = findViewById(R.id.hourRuleText)

        val binding = centerBinding
        val shortTypeface = FontLoader.load("MDClock-Short-Font.ttf")
        binding.hourRuleText.typeface = shortTypeface
        // The two isCompact checks are exclusive, so the weekday gets the short font on
        // non-compact screens and the regular font on compact ones.
        if (!ViewUtils.isCompact(context)) {
            binding.weekText.typeface = shortTypeface
        }

        val regularTypeface = FontLoader.load("MDClock-Classic-Font-Regular.ttf")
        binding.dateText.typeface = regularTypeface
        if (ViewUtils.isCompact(context)) {
            binding.weekText.typeface = regularTypeface
        }
    }

    override fun bindClockData(timeChange: TimeChange, isWakeup: Boolean) {
        // Updates that arrive while the view is detached are dropped.
        if (!isAttachedToWindow) return
        val binding = centerBinding
        // Colon blinks: toggles between full and faint alpha on every update.
        binding.colon.alpha = if (binding.colon.alpha == 1f) 0.1f else 1f
        val isCompact = ViewUtils.isCompact(context)
        // Compact screens show the shorter date format.
        binding.dateText.setTextOpt((if (isCompact) DateFormats.dateCompact else DateFormats.dateFull).format(calendar.time))
        // A period is appended after the short weekday name.
        binding.weekText.setTextOpt("${WeekdayNames.shortNames[ViewUtils.weekdayIndex(calendar)]}.")
        // The hour passed on depends on isHourEnabled as well as on the calendar.
        binding.hourUnit.setNumber(ViewUtils.hourValue(calendar, isHourEnabled()))
        binding.minuteUnit.setNumber(calendar.get(Calendar.MINUTE))
        setHourRuleText(binding.hourRuleText)
    }
}
