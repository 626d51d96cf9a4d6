/*
 * Renders a clock styled as an airplane window: a time readout, date, AM/PM marker, seconds, a
 * scenery photo and a sun visor, all laid out inside a frame. Construction inflates the layout and
 * fails fast on any missing view. It then bundles the frame's children into the binding and scales
 * the window and its contents from the screen size. On each update, bindClockData writes the text
 * fields and starts the scenery view model again when the minute changes. While the view is
 * attached, the view model's progress and status streams are observed, and lock-screen and
 * tick-animation changes both go through updateVisibility.
 */
package tech.solviria.clock.android.module.clock.airplane

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import views.AirplaneClockViews
import app.runtime.TimeChange
import app.clock.ui.BaseClockView
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import app.base.RoundingUtils
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockAirplaneWindowBinding
import utils.ViewUtils

class AirplaneClockView(context: Context) : BaseClockView(context, null, 0) {
    /**
     * The view model is created lazily, on first access, from the view tree's owner.
     */
    private val sceneryViewModelHolder = lazy { AirplaneLazyInitializer(1, this).invoke() as AirplaneSceneryViewModel }

    private val sceneryViewModel: AirplaneSceneryViewModel
        get() = sceneryViewModelHolder.value

    val binding: LayoutClockAirplaneWindowBinding
    /**
     * Minute seen by the last bindClockData call; it is null until the first call, so that call
     * only records it.
     */
    private var lastMinute: Int? = null

    /** The current photo goes into the window, with the window colours of its theme. */
    private val sceneryObserver = AirplaneObserver(this, 0)

    /** The next hour's photo names the next station. */
    private val sunVisorObserver = AirplaneObserver(this, 1)

    /**
     * Registered in refreshSettings against the seconds display setting.
     */
    private val settingsListener = AirplaneObserver(this, 2)

    override fun getClockInfo(): ClockSkin = ClockSkin.airplane

    override fun bindClockData(timeChange: TimeChange, forceUpdate: Boolean) {
        val v = binding.tertiary

        v.amPm.text = if (ViewUtils.isAm(calendar)) "AM" else "PM"

        // US month names give the same text on any device locale; for example, 5 January becomes
        // "Jan 05", then "JAN 05".
        val monthDay = SimpleDateFormat("MMM dd", Locale.US).format(calendar.time)
        v.dateText.text = monthDay.uppercase(Locale.ROOT)

        val second = calendar.get(Calendar.SECOND)
        v.second.text = second.toString().padStart(2, '0')
        // The divider shows on even seconds and is removed on odd ones, so it blinks once per
        // second; second 14 shows it and 15 hides it.
        v.timeDivider.visibility = if (second % 2 == 0) View.VISIBLE else View.GONE

        val minute = calendar.get(Calendar.MINUTE)
        val h = ViewUtils.hourOf(calendar, isHourEnabled())
        // Hour and minute are zero-padded and separated by a space, giving for example "09 07".
        v.time.text = "${h.toString().padStart(2, '0')} ${minute.toString().padStart(2, '0')}"

        // Any minute change after the first bind starts the scenery view model again; the first
        // bind only stores the minute.
        if (lastMinute == null || minute != lastMinute) {
            if (lastMinute != null) sceneryViewModel.start()
            lastMinute = minute
        }
    }

    /**
     * The first argument decides whether AM/PM is shown and, together with the second, how the
     * seconds field hides; the second argument alone decides the date. A hidden AM/PM is
     * INVISIBLE, keeping its space, when seconds are shown and the second flag is false; otherwise
     * it is GONE. A hidden seconds field is GONE only when the first two flags are both true, and
     * INVISIBLE otherwise.
     */
    fun updateVisibility(isLockScreen: Boolean, showTick: Boolean, showSec: Boolean) {
        val v = binding.tertiary

        when {
            showSec && !showTick -> v.amPm.visibility = if (isLockScreen) View.VISIBLE else View.INVISIBLE
            else -> v.amPm.visibility = if (isLockScreen) View.VISIBLE else View.GONE
        }

        v.dateText.visibility = if (showTick) View.VISIBLE else View.GONE
        
        if (isLockScreen && showTick) {
            v.second.visibility = if (showSec) View.VISIBLE else View.GONE
        } else {
            v.second.visibility = if (showSec) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * The first flag is true when isHourEnabled is false, and the second is the lock-screen state;
     * the seconds flag is read for the current lockScreenDisplay scope.
     */
    override fun onLockScreenUpdated(isLockScreen: Boolean) {
        val showAmPm = !isHourEnabled()
        val showDate = isLockScreen
        val showSecond = ClockSettings.getBoolean2(ClockSettings.displayAirplaneClockSec, lockScreenDisplay)
        
        updateVisibility(showAmPm, showDate, showSecond)
    }

    /**
     * Same routing as onLockScreenUpdated, except that the first flag is the inverse of isTick and
     * the second comes from isTickEnabled.
     */
    override fun onClockAnimationChanged(isTick: Boolean) {
        val showAmPm = !isTick
        val showDate = isTickEnabled()
        val showSecond = ClockSettings.getBoolean2(ClockSettings.displayAirplaneClockSec, lockScreenDisplay)
        
        updateVisibility(showAmPm, showDate, showSecond)
    }

    override fun refreshSettings() {
        super.refreshSettings()

        // Changes to the seconds setting reach settingsListener.
        ClockSettings.observeBoolean(
            ClockSettings.displayAirplaneClockSec,
            lockScreenDisplay,
            settingsListener
        )
    }
    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.layout_clock_airplane_window, this, false)
        addView(root)

        // Every required view of the layout must be present.
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The battery, setting, toolbox and capsule views are only checked for presence; their
        // references are not kept.
        ViewBindings.findChildViewById(root, R.id.battery) as AirplaneBatteryView? ?: missingView(root, R.id.battery)
        val brandIcon = ViewBindings.findChildViewById(root, R.id.brandIcon) as AppCompatImageView? ?: missingView(root, R.id.brandIcon)
        val frameContainer = ViewBindings.findChildViewById(root, R.id.frameContainer) as View? ?: missingView(root, R.id.frameContainer)
        val amPm = ViewBindings.findChildViewById(frameContainer, R.id.amPm) as TextView? ?: missingView(frameContainer, R.id.amPm)
        val dateText = ViewBindings.findChildViewById(frameContainer, R.id.dateText) as TextView?
            ?: missingView(frameContainer, R.id.dateText)
        val scenery = ViewBindings.findChildViewById(frameContainer, R.id.scenery) as AirplaneSceneryImageView?
            ?: missingView(frameContainer, R.id.scenery)
        val second = ViewBindings.findChildViewById(frameContainer, R.id.second) as TextView? ?: missingView(frameContainer, R.id.second)
        val sunVisor = ViewBindings.findChildViewById(frameContainer, R.id.sunVisor) as AirplaneSunVisorView?
            ?: missingView(frameContainer, R.id.sunVisor)
        val time = ViewBindings.findChildViewById(frameContainer, R.id.time) as TextView? ?: missingView(frameContainer, R.id.time)
        val timeDivider = ViewBindings.findChildViewById(frameContainer, R.id.timeDivider) as TextView?
            ?: missingView(frameContainer, R.id.timeDivider)
        val window = ViewBindings.findChildViewById(frameContainer, R.id.window) as ImageView? ?: missingView(frameContainer, R.id.window)
        // The cast throws if the frame is not a ConstraintLayout.
        frameContainer as ConstraintLayout
        val tertiary = AirplaneClockViews(amPm, dateText, scenery, second, sunVisor, time, timeDivider, window)
        ViewBindings.findChildViewById(root, R.id.settingButton) as SettingButton? ?: missingView(root, R.id.settingButton)
        val rootLayout = root as ConstraintLayout
        ViewBindings.findChildViewById(root, R.id.toolboxButton) as ToolboxButton? ?: missingView(root, R.id.toolboxButton)
        ViewBindings.findChildViewById(root, R.id.toolboxCapsule) as ToolboxFloatingCapsule? ?: missingView(root, R.id.toolboxCapsule)

        binding = LayoutClockAirplaneWindowBinding(rootLayout, brandIcon, tertiary)
        val b = binding

        findViews()

        // When present, the bottom bar swaps its theme indicator for the next-station icon, name
        // and time.
        clockBottomRef?.binding?.let { bottomBinding ->
            bottomBinding.themeIndicator.visibility = View.GONE
            bottomBinding.iconAirplaneNext.visibility = View.VISIBLE
            bottomBinding.airplaneNextStation.visibility = View.VISIBLE
            bottomBinding.airplaneNextStationTime.visibility = View.VISIBLE
        }

        // Screen size in dp is the pixel size divided by density; for example, 1080x2340 px at
        // density 2.7 gives 400x866.7 dp.
        val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
        val screenHeightDp = resources.displayMetrics.heightPixels / resources.displayMetrics.density

        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Portrait targets 57% of the screen height and the full width less 20 dp; landscape
        // targets the full height less 20 dp and 41% of the width.
        val (targetHeight, targetWidth) = if (isPortrait) {
            Pair(ViewUtils.dpToInt(0.57f * screenHeightDp), ViewUtils.dpToInt(screenWidthDp - 20))
        } else {
            Pair(ViewUtils.dpToInt(screenHeightDp - 20), ViewUtils.dpToInt(0.41f * screenWidthDp))
        }

        // Fits a 367x500 dp design into the target while keeping its aspect ratio, by taking the
        // smaller of the two ratios. For a 400x866.7 dp portrait screen, the width ratio is
        // 380/367 ≈ 1.035 and the height ratio is 494/500 ≈ 0.988, so the scale is about 0.988 and
        // the window is about 363x494 dp.
        val scaleFactor = min(targetWidth.toFloat() / ViewUtils.dpToFloat(367), targetHeight.toFloat() / ViewUtils.dpToFloat(500))

        val windowH = RoundingUtils.round(ViewUtils.dpToFloat(500) * scaleFactor)
        val windowW = RoundingUtils.round(ViewUtils.dpToFloat(367) * scaleFactor)

        // Text follows the window's scale in portrait. Landscape uses the smaller of height/300
        // and half the width/312; for an 866.7x400 dp screen that is min(1.333, 1.389) = 1.333.
        val currentScaleFactor = if (isPortrait) {
            scaleFactor
        } else {
            min(screenHeightDp / 300f, 0.5f * screenWidthDp / 312f)
        }

        // Small labels are 24 dip and the time and divider 114 dip, each multiplied by that scale;
        // a scale of 0.988 gives about 23.7 and 112.6.
        arrayOf(b.tertiary.amPm, b.tertiary.dateText, b.tertiary.second).forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f * currentScaleFactor)
        }

        arrayOf(b.tertiary.time, b.tertiary.timeDivider).forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 114f * currentScaleFactor)
        }

        (b.tertiary.window.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = windowW
            height = windowH
            // The layout params are reassigned so that the new size takes effect.
            b.tertiary.window.layoutParams = this
        }

        (b.tertiary.scenery.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The scenery is a 200x300 dp shape enlarged by a further 10% and placed 72 dp down,
            // with corners scaled from 100 dp.
            width = RoundingUtils.round(ViewUtils.dpToFloat(200) * scaleFactor * 1.1f)
            height = RoundingUtils.round(ViewUtils.dpToFloat(300) * scaleFactor * 1.1f)

            topMargin = RoundingUtils.round(ViewUtils.dpToFloat(72) * scaleFactor)
            b.tertiary.scenery.layoutParams = this
            b.tertiary.scenery.cornerSize = ViewUtils.dpToFloat(100) * scaleFactor
        }

        (b.tertiary.sunVisor.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Sun visor width and corner radius follow design sizes of 309 dp and 140 dp; its
            // height stays as laid out.
            width = RoundingUtils.round(ViewUtils.dpToFloat(309) * scaleFactor)
            topMargin = RoundingUtils.round(ViewUtils.dpToFloat(32) * scaleFactor)
            b.tertiary.sunVisor.layoutParams = this
            b.tertiary.sunVisor.cornerSize = ViewUtils.dpToFloat(140) * scaleFactor
        }

        // The click handler receives the frame views and the same scale factor used for sizing.
        b.tertiary.scenery.setOnClickListener(AirplaneSceneryClickListener(this, b.tertiary, scaleFactor))
    }

    override val type: ClockType = ClockType.AIRPLANE

    /**
     * Starts the view model on every attach, then observes with observeForever. That observation
     * is not tied to a lifecycle, so it must be undone in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sceneryViewModel.start()
        sceneryViewModel.progress.observeForever(sceneryObserver)
        sceneryViewModel.status.observeForever(sunVisorObserver)
    }

    /**
     * Removing both observers stops the view model's streams from holding and updating a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sceneryViewModel.progress.removeObserver(sceneryObserver)
        sceneryViewModel.status.removeObserver(sunVisorObserver)
    }

    override fun removeListeners() {
        super.removeListeners()

        ClockSettings.observeBooleanAllScopes(ClockSettings.displayAirplaneClockSec, settingsListener)
    }
}
