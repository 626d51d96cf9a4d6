/*
 * Builds a neon-styled clock face: it inflates its layout into itself, scales and offsets parts by
 * screen orientation and size, and on each tick bindClockData fills hour, minute, AM/PM, date,
 * weekday and a time-of-day greeting. refreshSettings reads the neon type and the stored plug
 * state, then applyLayoutMode shows or hides the date row, AM/PM and icons, and
 * setCharacterPosition moves the plug cable with a ConstraintSet and saves the state. That plug
 * state is kept in objectActive, which setCharacterPosition and setObjectActive write and
 * bindClockData reads to blink the divider. Attaching registers a battery observer and restarts
 * the charge ripple animator; detaching undoes both.
 */
package tech.solviria.clock.android.module.clock.neon

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.base.RoundingUtils
import app.clock.ui.ActionClickListener
import app.clock.ui.BaseClockView
import app.clock.ui.ClickDispatcher
import app.clock.ui.ClockObserver
import app.clock.ui.UiObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import app.runtime.SoundPlayer
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.neon.components.BaseNeonObjectView
import tech.solviria.clock.android.utils.BatteryStatus
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockNeonBinding
import utils.ViewUtils

class NeonClockView(context: Context) : BaseClockView(context, null, 0) {
    override fun getClockInfo(): ClockSkin = ClockSkin.neon

    override val type: ClockType = ClockType.NEON

    /** 依螢幕方向與尺寸計算時鐘的縮放比例。 */
    override val clockScale: Float = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        val dm = resources.displayMetrics
        val width = dm.widthPixels.toFloat()
        val density = dm.density
        // Portrait takes the smaller of two dp ratios so the face fits both ways; e.g. 1080x2400
        // px at density 3 gives 800/792 ≈ 1.010 and 360/355 ≈ 1.014, so the scale is about 1.010.
        minOf(dm.heightPixels / density / 792f, width / density / 355f)
    } else {
        val dm = resources.displayMetrics
        // Landscape uses only the width ratio; e.g. 2400 px wide at density 3 gives 800/792 ≈
        // 1.010.
        dm.widthPixels / dm.density / 792f
    }

    /**
     * Inflated with attach set to true, so the layout is already a child of this view when the
     * init block below reads binding.
     */
    val binding: LayoutClockNeonBinding = LayoutClockNeonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The same instance is passed to ClockSettings in refreshSettings and removed in
     * removeListeners, so both must use this field.
     */
    val stateListener = ClockObserver(1, this, context)

    /**
     * Registered with observeForever on attach and removed on detach; the pairing is manual.
     */
    val batteryObserver = UiObserver(10, this)

    init {
        // Called only after the layout has been inflated into this view above.
        super.findViews()
        val b = binding.frameContainer
        // One click action is shared by the character container and its indicator, which pass
        // different codes.
        val characterClick = NeonClickAction(this, 0)
        b.characterContainer.setOnClickListener(ActionClickListener(characterClick, 4))
        b.characterIndicator.setOnClickListener(ActionClickListener(characterClick, 5))
        // 中文問候語需要額外的字距
        b.greetText.setNeonLetterSpacing(
            if (b.greetText.textLocale.language in arrayOf(
                    Locale.SIMPLIFIED_CHINESE.language,
                    Locale.TRADITIONAL_CHINESE.language
                )
            ) 0.2f else 0f
        )
        b.pluginCable.setOnClickListener(ClickDispatcher(14, this))
        ViewUtils.setScale(b.timeView, clockScale)
        ViewUtils.setScale(b.characterContainer, clockScale)
        // The cable's thickness follows clockScale: width in portrait, height in landscape. If
        // dp(28) were 84 and the scale 1.1, the size would be round(92.4) = 92.
        b.pluginCable.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = RoundingUtils.round(clockScale * ViewUtils.dp(28))
            } else {
                height = RoundingUtils.round(clockScale * ViewUtils.dp(28))
            }
        }
        b.guideline.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The bottom margin shrinks as the scale grows: at scale 1 it is dp(139) −
                // dp(102), the size of dp(37); at 1.2 it is the size of dp(16.6).
                bottomMargin = RoundingUtils.round(ViewUtils.dp(139) - clockScale * ViewUtils.dp(102))
            } else {
                // At scale 1 the top margin is the size of dp(123) and the end margin below is the
                // size of dp(31); both shrink as the scale rises.
                topMargin = RoundingUtils.round(
                    ViewUtils.dp(139) - clockScale * ViewUtils.dp(16) - (clockScale - 1f) * ViewUtils.dp(14)
                )
                marginEnd = RoundingUtils.round(ViewUtils.dp(153) - clockScale * ViewUtils.dp(122))
            }
        }
        b.timeView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Only scales above 1 push the time down: 1.1 gives the size of dp(30), while 0.9
                // gives a negative value that is clamped to 0.
                topMargin = RoundingUtils.round((clockScale - 1f) * ViewUtils.dp(300)).coerceAtLeast(0)
            } else {
                marginStart = RoundingUtils.round((clockScale - 1f) * ViewUtils.dp(300)).coerceAtLeast(0)
            }
        }
    }

    /** 霓虹元件與其對應的延遲時間 (毫秒)。 */
    val neonViews: List<Pair<View, Long>> = listOf(
        Pair(binding.frameContainer.border, 0L),
        Pair(binding.frameContainer.hourUnit, 250L),
        Pair(binding.frameContainer.minuteUnit, 250L),
        Pair(binding.frameContainer.divider, 250L),
        Pair(binding.frameContainer.amPm, 250L),
        Pair(binding.frameContainer.dateText, 250L),
        Pair(binding.frameContainer.weekdayText, 250L),
        Pair(binding.frameContainer.knife, 250L),
        Pair(binding.frameContainer.chopstick, 250L),
        Pair(binding.frameContainer.spoon, 250L),
        Pair(binding.frameContainer.fork, 250L),
        Pair(binding.frameContainer.verticalDivider, 250L),
        Pair(binding.frameContainer.horizontalDivider, 250L),
        Pair(binding.frameContainer.greetText, 600L)
    )

    /** The neon lights with their delays, as [updateLightComponents] lights them. */
    val fadeDelays: List<Pair<NeonAnimatable, Long>> get() = neonViews.map { Pair(it.first as NeonAnimatable, it.second) }

    /** 取得 characterContainer 中的第一個子物件視圖。 */
    private fun getObjectView(): BaseNeonObjectView? {
        // Returns null when the container is empty or its first child is not a BaseNeonObjectView;
        // setObjectActive then skips all object work.
        return binding.frameContainer.characterContainer.getChildAt(0) as? BaseNeonObjectView
    }

    /**
     * Written by setCharacterPosition and setObjectActive; bindClockData blinks the divider only
     * while it is true.
     */
    var objectActive = false

    companion object {
        const val flagNone: Int = 0
    }

    /** 移除設定監聽。 */
    override fun removeListeners() {
        super.removeListeners()
        // Must remove the same stateListener that refreshSettings registered for neonType.
        ClockSettings.removeObserverAllScopes(ClockSettings.neonType, stateListener)
    }

    override fun refreshSettings() {
        super.refreshSettings()
        ClockSettings.getString(ClockSettings.neonType, lockScreenDisplay, stateListener)
        // Read now but applied in the post below.
        val d3 = ClockSettings.getBooleanForScope(ClockSettings.neonPluginState, lockScreenDisplay)
        applyLayoutMode(isHourEnabled(), isTickEnabled())

        // Runs on the view's message queue after the current call; with animate false,
        // setCharacterPosition also refreshes the charge indicator and the lights itself.
        post {
            setCharacterPosition(d3, false)
        }
    }

    override fun onLockScreenUpdated(show: Boolean) {
        // Here the lock-screen flag stands in for tickEnabled, and the hour setting is kept.
        applyLayoutMode(isHourEnabled(), show)
    }

    override fun onClockAnimationChanged(enabled: Boolean) {
        applyLayoutMode(enabled, isTickEnabled())
    }

    /** 依設定切換日期、星期、上午/下午與圖示的顯示及排版。 */
    fun applyLayoutMode(hourEnabled: Boolean, tickEnabled: Boolean) {
        // Example: with hourEnabled true and tickEnabled false, the date, weekday, AM/PM and both
        // dividers are gone, and the icons show, anchored to the border with no right margin.
        val b = binding.frameContainer
        b.dateText.visibility = if (tickEnabled) VISIBLE else GONE
        b.weekdayText.visibility = if (tickEnabled) VISIBLE else GONE
        b.amPm.visibility = if (!hourEnabled) VISIBLE else GONE
        b.llIcons.visibility = if (!tickEnabled) VISIBLE else GONE
        b.horizontalDivider.visibility = if (tickEnabled) VISIBLE else GONE
        b.verticalDivider.visibility = if (tickEnabled && hourEnabled) VISIBLE else GONE
        b.amPm.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // AM/PM gets the extra bottom margin only when the date row is hidden.
            bottomMargin = if (tickEnabled) 0 else ViewUtils.dp(4).toInt()
        }
        b.llIcons.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (!hourEnabled) {
                // -1 is ConstraintLayout's UNSET value, which clears the left anchor so the icons
                // hold only by their right margin.
                leftToLeft = -1
                rightMargin = ViewUtils.dp(40).toInt()
            } else {
                leftToLeft = b.border.id
                rightMargin = 0
            }
        }
        b.dateText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (hourEnabled) {
                leftToLeft = b.border.id
                leftToRight = -1
                rightToLeft = -1
                leftMargin = ViewUtils.dp(40).toInt()
            } else {
                // When the hour setting is off, the date sits between AM/PM and the weekday
                // instead of being anchored to the border.
                leftToLeft = -1
                leftToRight = b.amPm.id
                rightToLeft = b.weekdayText.id
                leftMargin = 0
            }
        }
    }

    var chargeAnimator: ValueAnimator? = null

    /** 顯示或隱藏充電指示與漣漪動畫。 */
    fun setChargeIndicator(isCharging: Boolean) {
        val b = binding.frameContainer
        b.chargeIndicator.visibility = if (isCharging) VISIBLE else GONE
        b.chargeRipple.visibility = if (isCharging) VISIBLE else GONE

        if (isCharging) {
            // The ripple starts fully transparent, so it shows nothing before the first animation
            // frame.
            b.chargeRipple.alpha = 0f
            b.chargeIndicator.alpha = 1f
            ViewUtils.setScale(b.chargeRipple, 0.5f)
            // Cancels any running ripple first, so repeated calls don't leave two endless
            // animators writing the same view.
            chargeAnimator?.cancel()
            chargeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1500L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    // Each 1500 ms cycle grows the ripple from 0.5 to 2.0 while fading it out; at
                    // progress 0.5 the scale is 1.25 and alpha 0.5.
                    ViewUtils.setScale(b.chargeRipple, 0.5f + 1.5f * progress)
                    b.chargeRipple.alpha = 1f - progress
                }
                start()
            }
        } else {
            // Clearing the field also means onAttachedToWindow has no animator to restart.
            chargeAnimator?.cancel()
            chargeAnimator = null
        }
    }

    /** 更新霓虹燈光元件，需要時播放開燈音效。 */
    fun updateLights(isCharging: Boolean, playSound: Boolean) {
        // The sound plays only when both flags are set, and only if sound is enabled for the
        // current display scope.
        if (isCharging && playSound) {
            SoundPlayer.stopAirplane()
            if (ClockSettings.getBoolean2(ClockSettings.soundEnabled, lockScreenDisplay)) {
                SoundPlayer.pool.play(SoundPlayer.neonTurnOnId, 1f, 1f, 1, 0, 1f)
            }
            // Both launches are skipped when no view-tree lifecycle owner is found, such as before
            // the view is attached.
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                unmuteAfterDelay()
            }
        }

        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            updateLightComponents(isCharging, playSound)
        }
    }

    /** 切換角色指示燈與物件動畫。 */
    fun setObjectActive(isActive: Boolean, animate: Boolean) {
        objectActive = isActive
        // A zero duration makes the indicator and the object change at once.
        val duration = if (animate) 200L else 0L
        binding.frameContainer.characterIndicator.animateAlpha(isActive, duration)
        getObjectView()?.let { objView ->
            if (!isActive) {
                // Turning off cancels the object's animation before setting the fade duration.
                objView.cancelAnimation()
                objView.applyDuration(duration)
            } else {
                if (!animate) {
                    objView.applyDelay(0L)
                    objView.startAnimation()
                } else {
                    // When animated, the object's own animation starts only in the callback after
                    // the lights have come on in series.
                    objView.turnOnInSeries { objView.startAnimation() }
                }
            }
        }
    }

    /**
     * 切換插頭位置並儲存狀態。
     * @param isActive 插頭是否接上。
     * @param animate 是否以轉場動畫呈現。
     */
    fun setCharacterPosition(isActive: Boolean, animate: Boolean) {
        // Only unplugging sets the mute flag; this method never clears it.
        if (!isActive) SoundPlayer.neonMuted = true
        val b = binding.frameContainer
        val cs = ConstraintSet()
        // Cloning the current constraints means only the cable's anchors change when the set is
        // applied.
        cs.clone(b.root)

        val cable = b.pluginCable
        val cableId = cable.id
        val params = cs.getConstraint(cableId)

        if (isActive) {
            // 插頭接上插座
            if (params!!.layout.bottomToBottom != ConstraintSet.UNSET) {
                cs.connect(cable.id, ConstraintSet.BOTTOM, b.pluginGuideline.id, ConstraintSet.BOTTOM)
                cs.setMargin(cable.id, ConstraintSet.BOTTOM, ViewUtils.dp(0).toInt())
            } else {
                cs.connect(cable.id, ConstraintSet.END, b.pluginGuideline.id, ConstraintSet.END)
                cs.setMargin(cable.id, ConstraintSet.END, ViewUtils.dp(0).toInt())
            }
        } else {
            // 插頭拔離插座
            if (params!!.layout.bottomToBottom != ConstraintSet.UNSET) {
                cs.connect(cable.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                cs.setMargin(cable.id, ConstraintSet.BOTTOM, ViewUtils.dp(40).toInt())
            } else {
                cs.connect(cable.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                cs.setMargin(cable.id, ConstraintSet.END, ViewUtils.dp(40).toInt())
            }
        }

        // --- 套用新的約束，需要時以轉場動畫呈現。 ---
        if (animate) {
            // beginDelayedTransition must run before applyTo so that the constraint change is
            // animated over 200 ms.
            val transition = AutoTransition()
            transition.setDuration(200L)
            transition.addListener(NeonTransitionListener(isActive, this@NeonClockView))
            TransitionManager.beginDelayedTransition(b.root, transition)
        }
        cs.applyTo(b.root)

        // Set at once, even while a transition is still running.
        objectActive = isActive

        // Saved per scope so that refreshSettings can restore the position later.
        ClockSettings.setBooleanForScope(ClockSettings.neonPluginState, isActive, lockScreenDisplay)

        // 無動畫時直接更新充電指示與燈光。
        if (!animate) {
            // The charge indicator gets the opposite of isActive, and the lights update without
            // sound.
            setChargeIndicator(!isActive)
            updateLights(isActive, false)
        }
    }

    override fun bindClockData(timeChange: TimeChange, animate: Boolean) {
        val b = binding.frameContainer
        if (objectActive) {
            // Each tick moves the divider the other way: above 0.9 it animates off, otherwise on,
            // so it blinks while objectActive is true.
            if (b.divider.progress > 0.9f) b.divider.animateTo(false, 200L) else b.divider.animateTo(true, 200L)
        }
        // Padded to two digits, so hour 7 shows as "07".
        b.hourUnit.text = ViewUtils.hour(calendar, isHourEnabled()).toString().padStart(2, '0')
        b.minuteUnit.text = calendar[Calendar.MINUTE].toString().padStart(2, '0')
        b.amPm.text = if (ViewUtils.isAm(calendar)) "AM" else "PM"

        // The US locale keeps month and weekday abbreviations in English whatever the device
        // language, and they are then uppercased.
        b.dateText.text = SimpleDateFormat("MMM dd", Locale.US).format(calendar.time).uppercase(Locale.ROOT)
        b.weekdayText.text = SimpleDateFormat("EEE", Locale.US).format(calendar.time).uppercase(Locale.ROOT)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Buckets: 0–4 midnight, 5–9 morning, 10:00–10:29 morning, 10:30–13:59 noon, 14–19 night,
        // 20–23 midnight; e.g. 10:45 gives noon.
        val greetSpare = when {
            hour in 0..4   -> R.string.neon_label_midnight
            hour in 5..9   -> R.string.neon_label_morning
            hour == 10     -> if (calendar[Calendar.MINUTE] < 30) R.string.neon_label_morning else R.string.neon_label_noon
            hour in 11..13 -> R.string.neon_label_noon
            hour in 14..19 -> R.string.neon_label_night
            else           -> R.string.neon_label_midnight
        }
        b.greetText.setText(greetSpare)
    }

    override fun animateVisibility(show: Boolean, animate: Boolean) {
        super.animateVisibility(show, animate)
        val indicator = binding.frameContainer.characterIndicator
        if (animate) {
            // Only the character indicator fades here; the base class handles the rest.
            indicator.animate()?.alpha(if (show) 1f else 0f)?.start()
        } else {
            indicator.alpha = if (show) 1f else 0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BatteryStatus.state.observeForever(batteryObserver)
        // Restarts the ripple cancelled on detach; it stays null when not charging.
        chargeAnimator?.start()

        val b = binding.frameContainer
        // 橫向時依旋轉方向調整佈局方向與插頭圖片
        val currentRotation = display?.rotation
        // Only the landscape rotations change anything. ROTATION_270 sets right-to-left, uses the
        // right-hand plug image and flips the border; ROTATION_90 restores the defaults. A null
        // display leaves all three as they were.
        if (currentRotation == Surface.ROTATION_90 || currentRotation == Surface.ROTATION_270) {
            val isRight = currentRotation == Surface.ROTATION_270
            b.root.layoutDirection = if (isRight) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            b.pluginCable.setImageResource(
                if (isRight) R.drawable.img_neon_plugin_h_r
                else R.drawable.img_neon_plugin_h
            )
            b.border.scaleX = if (isRight) -1f else 1f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Needed because observeForever is not bound to any lifecycle.
        BatteryStatus.state.removeObserver(batteryObserver)
        chargeAnimator?.cancel()
    }

}
