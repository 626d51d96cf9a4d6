/*
 * Shows hour, minute and second in thin, narrowed type. The init block sizes the text from the
 * screen's dp dimensions and orientation, then applies the current seconds setting.
 * refreshSettings registers secondsObserver so later changes of that setting resize all three
 * fields through showSeconds. bindClockData writes the two-digit fields on each tick.
 * applyUiConfig picks the text colour and brand icon from whether the theme is LIGHT.
 */
package app.clock.option

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clock.ui.BaseClockView
import androidx.lifecycle.Observer
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import java.util.Calendar
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockSlimBinding
import utils.ViewUtils

/**
 * The slim clock face (SLIM): hour, minute and optional second in thin, narrowed type, stacked in
 * portrait and side by side in landscape.
 */
class ClockFaceOptionView12(context: Context) : BaseClockView(context, null, 0) {

    override val type = ClockType.SLIM

    val binding: LayoutClockSlimBinding

    /** Text size in dp with seconds shown, from the screen size in dp. */
    val baseTextSize: Float

    /** Horizontal squeeze of the digits. */
    val textRatio = 0.8f

    /**
     * The same observer instance is handed to ClockSettings both in refreshSettings and in
     * removeListeners.
     */
    private val secondsObserver = Observer<Boolean> { showSeconds(it) }

    init {
        // The view is inflated without attaching it, then added by hand, so bind works on that
        // root.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_slim, this, false)
        addView(root)
        binding = LayoutClockSlimBinding.bind(root)
        val dm = resources.displayMetrics
        val widthDp = dm.widthPixels / dm.density
        val heightDp = dm.heightPixels / dm.density
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Takes the smaller of a width share and a height share; a 400x800 dp portrait screen
        // gives min(220, 160) = 160 dp, and an 800x400 dp landscape screen gives min(176, 180) =
        // 176 dp.
        baseTextSize = if (landscape) minOf(widthDp * 0.22f, heightDp * 0.45f) else minOf(widthDp * 0.55f, heightDp * 0.2f)
        // The frame's root LinearLayout lays the fields out side by side in landscape and stacked
        // in portrait.
        binding.frameContainer.root.orientation = if (landscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        val thin = Typeface.create("sans-serif-thin", Typeface.NORMAL)
        listOf(binding.frameContainer.hourText, binding.frameContainer.minuteText, binding.frameContainer.secondText).forEach {
            it.typeface = thin
        }
        // Applies the stored setting of the lockScreenDisplay scope at once, before
        // refreshSettings registers the observer.
        showSeconds(ClockSettings.getBoolean(ClockSettings.displaySlimClockSec, lockScreenDisplay))
        findViews()
    }

    override fun getClockInfo(): ClockSkin = ClockSkin.slim

    override fun refreshSettings() {
        super.refreshSettings()
        ClockSettings.observeBoolean(ClockSettings.displaySlimClockSec, lockScreenDisplay, secondsObserver)
    }

    override fun removeListeners() {
        super.removeListeners()
        ClockSettings.observeBooleanAllScopes(ClockSettings.displaySlimClockSec, secondsObserver)
    }

    /**
     * Without seconds the other two grow by a quarter: taller in portrait, wider in landscape.
     */
    fun showSeconds(show: Boolean) {
        val frame = binding.frameContainer
        frame.secondText.visibility = if (show) VISIBLE else GONE
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // With the 160 dp portrait base, hiding seconds gives 200 dp at ratio 0.8. In landscape
        // the size stays 176 dp and the ratio becomes 1.25.
        val size = if (show || landscape) baseTextSize else baseTextSize * 1.25f
        val ratio = if (!show && landscape) 1.25f else textRatio
        // The hidden second field is resized too, so it matches the others when shown again.
        listOf(frame.hourText, frame.minuteText, frame.secondText).forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            ViewUtils.applyRatio(it, ratio)
        }
    }

    override fun bindClockData(timeChange: TimeChange, animate: Boolean) {
        val frame = binding.frameContainer
        frame.hourText.text = ViewUtils.twoDigits(ViewUtils.displayHour(calendar, isHourEnabled()))
        frame.minuteText.text = ViewUtils.twoDigits(calendar.get(Calendar.MINUTE))
        // Seconds are written even when the field is hidden, so it is current as soon as it
        // reappears.
        frame.secondText.text = ViewUtils.twoDigits(calendar.get(Calendar.SECOND))
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        // Any theme other than LIGHT gets the light text and the dark icon.
        val light = uiConfig.resolve().theme == ClockTheme.LIGHT
        val color = if (light) 0xFF1C1C1C.toInt() else 0xFFF2F2F2.toInt()
        binding.frameContainer.hourText.setTextColor(color)
        binding.frameContainer.minuteText.setTextColor(color)
        binding.frameContainer.secondText.setTextColor(color)
        binding.brandIcon.setImageResource(if (light) R.drawable.ic_solviria_slim_light else R.drawable.ic_solviria_slim_dark)
    }
}
