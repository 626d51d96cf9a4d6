/*
 * Bottom bar of the clock screen, with orientation, sound, clock list and settings buttons plus a
 * theme indicator. It inflates its layout into itself and builds its binding by hand. All four
 * button clicks go through one onClick, which rotates the activity, toggles the sounds flag, calls
 * clockListIconClick, or builds a settings popup from ClockSettings and SettingCatalog for the
 * current clockType. Assigning uiConfig pushes the config to every button and the indicator. The
 * context must be a LifecycleOwner, and it must be an Activity for the rotate button to do
 * anything.
 */
package tech.solviria.clock.android.module.clock

import app.clock.ui.ActionClickListener
import app.clock.ui.DeferredAction
import app.clock.ui.PopupSwitchItem
import app.clock.ui.PopupTextItem
import app.clock.ui.SettingToggleListener
import app.clock.ui.UiObserver

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import androidx.viewbinding.ViewBindings

import app.settings.BooleanPref
import app.settings.ClockSettings

import app.skin.ClockUiConfig

import app.runtime.SoundPlayer
import app.runtime.UiConfigurable

import databinding.ClockBottomBinding
import databinding.PopupClockSettingBinding

import catalog.SettingCatalog

import utils.AnalyticsEvent
import utils.ViewUtils

import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.widget.MDButton
import tech.solviria.mdclock_android.R

class ClockBottom(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), UiConfigurable, View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Invoked by the clock list button; a tap does nothing while this is null.
     */
    var clockListIconClick: (() -> Unit)? = null

    /**
     * The default value does not pass through the setter, so the config reaches the buttons only
     * on the first assignment.
     */
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    var settingItemConfigBlock: (Any) -> Unit = {}
    /**
     * Chooses which extra settings the popup lists; it is read each time the settings button is
     * tapped.
     */
    var clockType: ClockType = ClockType.FLIP

    val binding: ClockBottomBinding

    init {

        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view rather than this view.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_common_bottom, this, false)
        addView(root)
        // The cast is unchecked, so a view of the wrong class only fails where it is used. A
        // missing id throws with the resource name, which makes a layout without one of these
        // views fail at construction.
        fun <T : View> id(id: Int): T = (ViewBindings.findChildViewById(root, id) as T?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val nextStationText = id<TextView>(R.id.airplaneNextStation)
        val nextStationTimeText = id<TextView>(R.id.airplaneNextStationTime)

        val clockListButton = id<MDButton>(R.id.clockListButton)
        val clockSettingButton = id<MDButton>(R.id.clockSettingButton)
        val iconAirplaneNext = id<ImageView>(R.id.iconAirplaneNext)
        val orientationButton = id<MDButton>(R.id.orientationButton)
        val soundButton = id<MDButton>(R.id.soundButton)
        val themeIndicator = id<ClockThemeIndicator>(R.id.themeIndicator)
        binding = ClockBottomBinding(
            nextStationText,
            nextStationTimeText,
            clockListButton,
            clockSettingButton,
            iconAirplaneNext,
            orientationButton,
            soundButton,
            themeIndicator
        )

        orientationButton.setIcon(R.drawable.ic_icon_portrait_g_20)
        // The icon is a portrait one, so in landscape it is turned a quarter turn left. This runs
        // once, so the icon shows the orientation at construction time.
        if (!ViewUtils.isPortrait(context)) {
            orientationButton.imageView.rotation = -90f
        }
        orientationButton.setOnClickListener(this)
        soundButton.setOnClickListener(this)

        val clockIcon = R.drawable.ic_clock_list
        clockListButton.setIcon(clockIcon)
        clockListButton.setOnClickListener(this)

        clockSettingButton.setIcon(R.drawable.ic_icon_more_20)
        clockSettingButton.setOnClickListener(this)

        // The cast throws if the view is created with a context that is not a LifecycleOwner.
        val owner = context as LifecycleOwner
        ClockSettings.sounds.let {
            // The observer is taken off the lock-screen copy of the flag and follows the app's
            // flag for the owner's lifecycle.
            UiObserver(0, this).let { observer ->
                ClockSettings.findBooleanLiveData(it, true)?.removeObserver(observer)
                ClockSettings.findBooleanLiveData(it, false)?.observe(owner, observer)
            }
        }
    }

    /**
     * The same config goes to all four buttons and the indicator. The indicator's selected theme
     * is then set from the config's theme, and each of its setters reapplies its own look.
     */
    override fun applyUiConfig() {
        binding.soundButton.setUiConfig(uiConfig)
        binding.orientationButton.setUiConfig(uiConfig)
        binding.clockListButton.setUiConfig(uiConfig)
        binding.clockSettingButton.setUiConfig(uiConfig)
        binding.themeIndicator.uiConfig = uiConfig
        binding.themeIndicator.selectedTheme = uiConfig.theme
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // Feedback plays for any non-null view, before its id is checked.
            ViewUtils.playClickFeedback(v)
        }
        when (v?.id) {
            R.id.orientationButton -> {
                (context as? Activity)?.let {
                    // The current orientation decides the request: portrait asks for landscape,
                    // and anything else asks for portrait. Setting requestedOrientation fixes that
                    // orientation instead of following the device.
                    val isPortrait = it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    it.requestedOrientation = if (isPortrait) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }

                    // The logged value is the orientation being switched to, not the current one.
                    val orientation = if (isPortrait) "landscape" else "portrait"
                    ViewUtils.logEvent(
                        AnalyticsEvent(
                            "rotate_clock_manually",
                            mapOf("orientation" to orientation)
                        )
                    )
                }
            }

            R.id.soundButton -> {
                val soundState = ClockSettings.sounds
                // soundsOn is the stored flag inverted (stored true gives false), and this new
                // value is both logged and saved. Reads and writes pass false, which selects the
                // same copy of the flag that the init observer follows.
                val soundsOn = !ClockSettings.getBoolean(soundState, false)
                ViewUtils.logEvent(
                    AnalyticsEvent(
                        "clock_sound",
                        mapOf("is_on" to soundsOn.toString())
                    )
                )
                ClockSettings.setBoolean(soundState, soundsOn, false)
                // Turning sounds off also stops the airplane sound at once.
                if (!soundsOn) {
                    SoundPlayer.stopAirplane()
                }
            }

            R.id.clockListButton -> clockListIconClick?.invoke()

            R.id.clockSettingButton -> {
                // Taken once, so the whole popup is built for the clock type at the moment of the
                // tap.
                val clockType = clockType

                // v cannot be null here because its id matched. With no parent given, the popup
                // gets its size from the PopupWindow below.
                val popupRoot = LayoutInflater.from(v!!.context).inflate(R.layout.popup_clock_setting, null, false)
                val popupLayout = popupRoot as LinearLayout
                fun <T : View> id(id: Int): T = (ViewBindings.findChildViewById(popupRoot, id) as T?)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(popupRoot.resources.getResourceName(id))
                    )

                // The LinearLayout root fills both binding slots, so the root view is also the
                // container the setting rows are added to.
                val clockSettings = PopupClockSettingBinding(
                    popupLayout,
                    popupLayout,
                    id<AppCompatCheckBox>(R.id.setting24HSwitch),
                    id<AppCompatCheckBox>(R.id.settingBatterySwitch),
                    id<AppCompatCheckBox>(R.id.settingDateSwitch),
                    id<Space>(R.id.themeSettingsSpacer),
                    id<AppCompatTextView>(R.id.themeSettingsTitle)
                )

                // The popup is 240dp wide and wraps its content in height. Passing focusable true
                // lets it take input focus.
                val popupWindow = PopupWindow(
                    popupLayout, ViewUtils.dp(240).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, true
                )

                // Each switch starts from its stored value and gets a SettingToggleListener with
                // its own index: 0 for 24-hour, 1 for date and 2 for battery.
                clockSettings.setting24HSwitch.let {
                    it.isChecked = ClockSettings.getBoolean(ClockSettings.hour24, false)
                    it.setOnCheckedChangeListener(SettingToggleListener(0))
                }
                clockSettings.settingDateSwitch.let {
                    it.isChecked = ClockSettings.getBoolean(ClockSettings.displayDate, false)
                    it.setOnCheckedChangeListener(SettingToggleListener(1))
                }
                clockSettings.settingBatterySwitch.let {
                    it.isChecked = ClockSettings.getBoolean(ClockSettings.displayBattery, false)
                    it.setOnCheckedChangeListener(SettingToggleListener(2))
                }

                // The spacer and title show only when this clock type has extra settings, so an
                // empty list leaves just the three switches.
                SettingCatalog.getSettingListByClockType(clockType, true).let { list ->
                    clockSettings.themeSettingsSpacer.isVisible = list.isNotEmpty()
                    clockSettings.themeSettingsTitle.isVisible = list.isNotEmpty()
                    list.forEach {
                        val container: ViewGroup = clockSettings.settingsContainer
                        // BooleanPref items become switch rows, and dvdCustomText becomes a
                        // tappable text row. Any other item adds nothing. The BooleanPref check
                        // runs first.
                        when (it) {
                            is BooleanPref -> {
                                val view = PopupSwitchItem(v.context)
                                view.setConfig(it)
                                container.addView(view)
                            }

                            ClockSettings.dvdCustomText -> {
                                val item = ClockSettings.dvdCustomText
                                val view = PopupTextItem(v.context)
                                // The row's click is routed through ActionClickListener to this
                                // DeferredAction, which is given the row and the popup window.
                                val onClickImpl = DeferredAction(view, 0, popupWindow)
                                val itemBinding = view.binding
                                itemBinding.itemTitle.setText(SettingCatalog.getTitle(item))
                                // Shows the text that is stored when the popup is built.
                                itemBinding.itemContent.text = ClockSettings.getString(item, false)
                                itemBinding.root.setOnClickListener(ActionClickListener(onClickImpl, 0))
                                container.addView(view)
                            }
                        }
                    }
                }

                popupWindow.apply {
                    animationStyle = R.style.PopupWindowAnimation
                    // Placed at the bottom-end corner of the window that holds v, 20dp in from
                    // both edges.
                    showAtLocation(v, Gravity.BOTTOM or Gravity.END, ViewUtils.dp(20).toInt(), ViewUtils.dp(20).toInt())
                }
            }
        }
    }

    /**
     * Click handling for all four buttons follows this view's enabled state. The theme indicator
     * is not changed here.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        arrayOf(binding.orientationButton, binding.soundButton, binding.clockListButton, binding.clockSettingButton).forEach {
            it.isEnabled = enabled
            it.isClickable = enabled
        }
    }
}
