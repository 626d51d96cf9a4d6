/*
 * Base for full-screen clock views that owns the shared controls around the clock: the bottom bar,
 * setting and toolbox buttons, floating capsule, paid hint and battery. Subclasses call findViews
 * after inflation to look these up by id, and uiConfig pushes the current ClockUiConfig to each of
 * them. While attached, the view observes the second ticker, the Pro state and three ClockSettings
 * values, sends the settings changes to overridable hooks, and removes every registration on
 * detach. Settings are read in the lock-screen or normal scope set by lockScreenDisplay, and the
 * widget overrides win over them. animateVisibility shows or hides all controls together.
 */
package app.clock.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.runtime.ClockTicker
import app.runtime.TimeChange
import app.runtime.UiConfigurable
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.skin.ClockUiConfig
import java.util.Calendar
import java.util.TimeZone
import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.models.Price
import tech.solviria.clock.android.module.clock.ClockBottom
import tech.solviria.clock.android.module.clock.ClockPaidHintView
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.pro.viewmodels.ProViewModel
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import utils.ViewUtils

abstract class BaseClockView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr),
    UiConfigurable {

    companion object {
        const val DEFAULT = 0
    }

    var lockScreenDisplay: Boolean = false
        set(value) {
            field = value
            // Switching scope registers the settings observers again through refreshSettings, so
            // the hooks follow the lock-screen or the normal value.
            refreshSettings()
        }

    var clockBottomRef: ClockBottom? = null
    var settingButtonRef: SettingButton? = null
    var toolboxButtonRef: ToolboxButton? = null
    var toolboxCapsuleRef: ToolboxFloatingCapsule? = null
    var paidHintView: ClockPaidHintView? = null
    var batteryRef: BatteryView2? = null
    val clockBottom get() = clockBottomRef
    val settingButton get() = settingButtonRef

    /**
     * Scale against a reference width in dp: 300 in portrait and 600 otherwise. A 360 dp portrait
     * screen gives 1.2, and a 720 dp landscape screen also gives 1.2. The value is computed once
     * at construction, so it does not follow a later rotation of the same view.
     */
    open val clockScale: Float =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.displayMetrics.let { display ->
                (display.widthPixels / display.density) / 300f
            }
        } else {
            resources.displayMetrics.let { display ->
                (display.widthPixels / display.density) / 600f
            }
        }

    /**
     * setHourRuleText reads AM/PM from this instance, and this class never sets its time after
     * creation.
     */
    val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())

    private val themeListener = LiveDataObserver(this, 0)

    /**
     * Receives the displayDate setting (see refreshSettings) and passes it to onLockScreenUpdated.
     */
    private val timeListener = Observer<Boolean> { onLockScreenUpdated(it) }

    /**
     * Receives the hour24 setting and passes it to onClockAnimationChanged.
     */
    private val hourFormatListener = Observer<Boolean> { onClockAnimationChanged(it) }

    /**
     * Hides the paid hint for Pro users and for free clocks and shows it otherwise. For example, a
     * paid clock with a non-Pro user gives VISIBLE.
     */
    private val proStateListener = Observer<Boolean> { isPro ->
        paidHintView?.visibility =
            if (isPro || getClockInfo().price == Price.FREE) View.GONE else View.VISIBLE
    }

    /**
     * Gives the paid hint of a pro-exclusive clock its text and its click to the Pro page.
     */
    private val paidHintObserver = ClockObserver(0, this, context)

    /**
     * Receives the displayBattery setting and shows or hides the battery view.
     */
    private val alarmListener = Observer<Boolean> { setBatteryVisible(it) }

    var supportThemes: List<ClockUiConfig> = ArrayList()
        set(value) {
            field = value
            // The indicator is only rebuilt when the bottom bar has been found, so setting themes
            // before findViews only stores the list.
            clockBottomRef?.let { bottom ->
                val clockThemes = value.map { uiConfig ->
                    uiConfig.theme
                }
                val indicator = bottom.binding.themeIndicator
                indicator.themes.clear()
                // distinct keeps the first occurrence, so configs sharing a theme produce one dot
                // in list order; the indicator only shows with two or more themes.
                indicator.themes.addAll(clockThemes.distinct())
                indicator.visibility = if (indicator.themes.size > 1) View.VISIBLE else View.GONE
                indicator.selectedTheme = indicator.selectedTheme
                indicator.uiConfig = uiConfig

                // One item view per theme, built for the current clock style
                indicator.themeItems =
                    indicator.themes.map { theme ->
                        val item = when (indicator.skinProvider.current().style) {
                            // FLAT skins get item variant 0 and PHYSICAL skins get variant 1; each
                            // item is marked against the indicator's current selection.
                            ClockStyle.FLAT -> ThemeIndicatorView(indicator.context, 0)
                            ClockStyle.PHYSICAL -> ThemeIndicatorView(indicator.context, 1)
                        }
                        item.innerView = View(indicator.context)
                        item.outerView = View(indicator.context)
                        item.representedTheme = theme
                        item.selectedTheme = indicator.selectedTheme
                        item.setupViews()
                        item.updateSelection()
                        item
                    }.toList()

                // Each item is a 20 dp square, and every item after the first gets a 4 dp start
                // margin, so three items span 20 + 24 + 24 = 68 dp.
                indicator.themeItems.forEachIndexed { index, item ->
                    val params = if (index == 0) {
                        LinearLayout.LayoutParams(
                            ViewUtils.toPx(20).toInt(),
                            ViewUtils.toPx(20).toInt(),
                        )
                    } else {
                        LinearLayout.LayoutParams(
                            ViewUtils.toPx(20).toInt(),
                            ViewUtils.toPx(20).toInt(),
                        ).apply {
                            marginStart = ViewUtils.toPx(4).toInt()
                        }
                    }
                    indicator.addView(item, params)
                }
            }
        }

    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            // Assigning a config immediately re-themes every child control.
            applyUiConfig()
        }

    /**
     * Children that findViews left null are skipped. The paid hint is looked up again by id rather
     * than through paidHintView.
     */
    override fun applyUiConfig() {
        clockBottomRef?.uiConfig = uiConfig
        settingButtonRef?.setUiConfig(uiConfig)
        toolboxButtonRef?.setUiConfig(uiConfig)
        toolboxCapsuleRef?.uiConfig = uiConfig
        batteryRef?.uiConfig = uiConfig

        findViewById<ClockPaidHintView>(R.id.paidHintView)?.uiConfig = uiConfig
    }

    /**
     * observeForever ignores lifecycle, so these observers stay active until onDetachedFromWindow
     * removes them. refreshSettings adds the settings observers in the current scope.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ClockTicker.secondTicker.timeData.observeForever(themeListener)
        refreshSettings()
        ProViewModel.isProLive.observeForever(proStateListener)
        ProViewModel.isProLive.observeForever(paidHintObserver)
    }

    /**
     * Mirrors onAttachedToWindow so that no observer keeps this view alive after it leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ClockTicker.secondTicker.timeData.removeObserver(themeListener)
        removeListeners()
        ProViewModel.isProLive.removeObserver(proStateListener)
        ProViewModel.isProLive.removeObserver(paidHintObserver)
    }

    /**
     * Each setting is observed in the scope given by lockScreenDisplay. Overrides of this method
     * and removeListeners must stay paired, so that detaching removes everything that was added.
     */
    open fun refreshSettings() {
        ClockSettings.observe(ClockSettings.hour24, lockScreenDisplay, hourFormatListener)
        ClockSettings.observe(ClockSettings.displayDate, lockScreenDisplay, timeListener)
        ClockSettings.observe(ClockSettings.displayBattery, lockScreenDisplay, alarmListener)
    }

    open fun removeListeners() {
        ClockSettings.removeObserver(ClockSettings.hour24, hourFormatListener)
        ClockSettings.removeObserver(ClockSettings.displayDate, timeListener)
        ClockSettings.removeObserver(ClockSettings.displayBattery, alarmListener)
    }

    /** A widget's own date and 24-hour choices; null follows the settings. */
    var widgetDisplayDate: Boolean? = null
    var widgetHour24: Boolean? = null

    /**
     * Uses the widget's displayDate choice when it is set; otherwise it reads the setting in the
     * current scope.
     */
    fun isTickEnabled(): Boolean = widgetDisplayDate ?: ClockSettings.get(
        ClockSettings.displayDate,
        lockScreenDisplay,
    )

    /**
     * Uses the widget's hour24 choice when it is set; otherwise it reads the setting in the
     * current scope.
     */
    fun isHourEnabled(): Boolean = widgetHour24 ?: ClockSettings.get(
        ClockSettings.hour24,
        lockScreenDisplay,
    )

    fun is24HourMode(): Boolean = isHourEnabled()

    val isLockScreenDisplay: Boolean get() = lockScreenDisplay

    val settingsScope: Boolean get() = lockScreenDisplay

    /**
     * The cast throws ClassCastException when the view's context is not a LifecycleOwner.
     */
    val lifecycleOwner: LifecycleOwner get() = context as LifecycleOwner

    fun setHourRuleText(target: MDTextView) {
        val isAM = calendar.get(Calendar.AM_PM) == Calendar.AM
        target.setTextOpt(if (isAM) "AM" else "PM")
    }

    /**
     * Must run after inflation, because every reference comes from findViewById. A missing id
     * leaves its reference null, and later calls skip it. The battery starts fully transparent
     * because it only appears while the controls are hidden.
     */
    open fun findViews() {
        clockBottomRef = findViewById(R.id.clockBottom)
        settingButtonRef = findViewById(R.id.settingButton)
        toolboxButtonRef = findViewById(R.id.toolboxButton)
        toolboxCapsuleRef = findViewById(R.id.toolboxCapsule)
        paidHintView = findViewById(R.id.paidHintView)
        batteryRef = findViewById(R.id.battery)

        batteryRef?.apply {
            alpha = 0f
        }

        clockBottomRef?.apply {
            clockListIconClick = {
                AppRouter.goTabPick(this@BaseClockView, tabType = PickTab.DEFAULT)
            }
        }

        // getClockInfo is called here, so subclasses must be able to answer it by the time they
        // call findViews.
        clockBottomRef?.clockType = getClockInfo().type

        if (getClockInfo().price == Price.FREE) {
            paidHintView?.visibility = View.GONE
        }

        // Pressing a control pauses the auto-hide countdown and releasing it restarts the
        // countdown, so the controls stay up during a touch.
        clockBottomRef?.let {
            ViewUtils.onTouchListener(it) { pressed ->
                if (!pressed) {
                    resetAutoDismissTimer()
                } else {
                    pauseAutoDismissTimer()
                }
            }
        }

        paidHintView?.let {
            ViewUtils.onTouchListener(it) { pressed ->
                if (!pressed) {
                    resetAutoDismissTimer()
                } else {
                    pauseAutoDismissTimer()
                }
            }
        }

        settingButtonRef?.let {
            ViewUtils.onTouchListener(it) { pressed ->
                if (!pressed) {
                    resetAutoDismissTimer()
                } else {
                    pauseAutoDismissTimer()
                }
            }
        }
    }

    /** Restarts the 5 s countdown after which the controls hide. */
    fun resetAutoDismissTimer() {
        (parent?.parent as? ClockSwipeLayout)?.scheduleHideButtons()
    }

    /** Keeps the controls shown until resetAutoDismissTimer runs. */
    fun pauseAutoDismissTimer() {
        (parent?.parent as? ClockSwipeLayout)?.cancelHideButtons()
    }

    abstract fun bindClockData(timeChange: TimeChange, animate: Boolean)

    abstract fun getClockInfo(): ClockSkin

    abstract val type: ClockType

    /**
     * Hook with an empty default; it receives the hour24 setting.
     */
    open fun onClockAnimationChanged(isAnimatedClock: Boolean) {}

    /**
     * Hook with an empty default; it receives the displayDate setting.
     */
    open fun onLockScreenUpdated(isLockScreen: Boolean) {}

    open fun setBatteryVisible(isVisible: Boolean) {
        batteryRef?.isVisible = isVisible
    }

    /**
     * With animWorks set, the same targets are animated; otherwise they are set at once. In both
     * cases the controls show when visible is true, and the capsule and battery take the opposite
     * state.
     */
    open fun animateVisibility(visible: Boolean, animWorks: Boolean) {
        if (animWorks) {
            clockBottomRef?.animate()?.alpha(if (visible) 1f else 0f)?.start()
            settingButtonRef?.animate()?.alpha(if (visible) 1f else 0f)?.start()
            toolboxButtonRef?.animate()?.alpha(if (visible) 1f else 0f)?.start()
            // The capsule is hidden while the controls show and returns to its own alphaMultiple
            // while they are hidden.
            toolboxCapsuleRef?.let { capsule ->
                capsule.animate()?.alpha(
                    if (visible) 0f else capsule.alphaMultiple,
                )?.start()
            }
            // The paid hint slides 58 dp down instead of fading.
            paidHintView?.animate()?.translationY(
                if (visible) 0f else ViewUtils.dpToPx(58).toFloat(),
            )?.start()
            batteryRef?.animate()?.alpha(
                if (visible) 0f else 1f,
            )?.start()
        } else {
            clockBottomRef?.alpha = if (visible) 1f else 0f
            settingButtonRef?.alpha = if (visible) 1f else 0f
            toolboxButtonRef?.alpha = if (visible) 1f else 0f
            toolboxCapsuleRef?.let { capsule ->
                capsule.alpha = if (visible) 0f else capsule.alphaMultiple
            }
            paidHintView?.translationY =
                if (visible) 0f else ViewUtils.dpToPx(58).toFloat()
            batteryRef?.alpha = if (visible) 0f else 1f
        }

        // System bars are only changed outside lock-screen display and when the context is an
        // AppCompatActivity. Showing only restores the layout flags and the status bar tint in
        // full-screen mode.
        if (!lockScreenDisplay) {
            (context as? AppCompatActivity)?.window?.let { window ->
                if (visible) {
                    if (ViewUtils.isFullScreenMode(window.context)) {
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        ViewUtils.setLightStatusBar(window, uiConfig.theme.isLightStatusBarColor)
                    }
                } else {
                    ViewUtils.hideSystemBars(window)
                }
            }
        }

        // Hidden controls are disabled so that they ignore taps, while the capsule is enabled only
        // when they are hidden.
        clockBottomRef?.isEnabled = visible

        settingButtonRef?.isEnabled = visible

        toolboxButtonRef?.isEnabled = visible

        toolboxCapsuleRef?.isEnabled = !visible
    }
}
