/*
 * A themed clock face view that inflates its own layout, sizes every part from the screen size,
 * and repaints digits, turntable rotations and blinking indicators on each tick. Construction
 * binds the views into KasakiiViews and scales them. applyUiConfig swaps drawables and colours for
 * the dark or light theme, and bindClockData reads the base class calendar. A shared lit flag
 * links the click handlers, refreshSettings, bindClockData and animateLit. animateLit plays a
 * sound, runs light animators tracked in lightAnimators so they can be cancelled, and saves the
 * state to ClockSettings. While the view is attached, a battery observer keeps the battery widget
 * current.
 */
package app.clock.kasakii

import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import app.base.RoundingUtils
import app.clock.ui.BaseClockView
import app.runtime.SoundPlayer
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.skin.WeekdayNames
import bindings.KasakiiViews
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.kasakii.KasakiiBatteryView
import tech.solviria.clock.android.module.clock.kasakii.KasakiiLightableImageView
import tech.solviria.clock.android.module.clock.kasakii.KasakiiTurbtableView
import tech.solviria.clock.android.utils.BatteryStatus
import tech.solviria.mdclock_android.R
import utils.ViewUtils

/**
 * Clock face whose parts can be switched between a lit and an unlit look, with second and minute
 * turntables and a battery readout.
 */
class KasakiiClockView(context: Context) : BaseClockView(context, null, 0) {

    // Scale relative to a 393 x 807 dp reference screen, swapped in landscape
    override val clockScale: Float =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: a 1080 x 2340 px screen at density 2.75 is about 392.7 x 850.9 dp, giving
            // width 392.7 / 393 ≈ 0.999 and height 850.9 / 807 ≈ 1.054, so the smaller value 0.999
            // is used.
            resources.displayMetrics.let {
                minOf(
                    it.heightPixels / it.density / 807f, it.widthPixels / it.density / 393f
                )
            }
        } else {
            // In landscape the reference dimensions trade places, so the height is compared with
            // 393 dp and the width with 807 dp.
            resources.displayMetrics.let {
                minOf(
                    it.heightPixels / it.density / 393f, it.widthPixels / it.density / 807f
                )
            }
        }

    /**
     * Assigned once in init, before super.findViews runs, since the overrides below read it.
     */
    val binding: KasakiiViews

    override val type: ClockType = ClockType.KASAKII

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycles, so the matching removeObserver in
        // onDetachedFromWindow is what stops updates; keep the two calls paired.
        BatteryStatus.isCharging.observeForever(timeChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BatteryStatus.isCharging.removeObserver(timeChangeListener)
    }

    override fun getClockInfo(): ClockSkin = ClockSkin.kasakii

    /**
     * The emitted value is ignored and all three BatteryStatus values are reread, with false or 0f
     * when unset; here it is registered only on isCharging.
     */
    val timeChangeListener = Observer<Boolean> { _ ->
        val isCharging = BatteryStatus.isCharging.value ?: false
        binding.kasakiiBattery.updateState(BatteryStatus.batteryLevel.value ?: 0f, isCharging, BatteryStatus.powerSaveMode.value ?: false)
    }

    /**
     * Current light state: the box and button clicks toggle it, refreshSettings restores it, and
     * bindClockData reads it to choose indicator frames.
     */
    var lit = false

    /**
     * Holds the animators started while turning on, so turning off can cancel them; it is cleared
     * only on the off path.
     */
    private val lightAnimators = mutableListOf<ValueAnimator>()

    init {
        // Finds a direct child of the parent; the layout must contain it
        fun <T : View> required(parent: View, id: Int): T =
            androidx.viewbinding.ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with this as parent but not attached, so the root gets layout params from this
        // layout before addView attaches it.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_kasakii, this, false)
        this.addView(root)
        val frame = required<View>(root, R.id.frameContainer)
        // clipH and clipV are looked up without required and may be null, which is why later code
        // reaches them through ?. only.
        val views = KasakiiViews(
            required<TextView>(frame, R.id.amPm),
            required<View>(frame, R.id.batteryDivider),
            required<KasakiiLightableImageView>(frame, R.id.btn),
            androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(frame, R.id.clipH),
            androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(frame, R.id.clipV),
            required<TextView>(frame, R.id.date),
            required<View>(frame, R.id.dateDivider),
            required<TextView>(frame, R.id.hourUnit),
            required<ImageView>(frame, R.id.indicatorLeft),
            required<ImageView>(frame, R.id.indicatorRight),
            required<KasakiiBatteryView>(frame, R.id.kasakiiBattery),
            required<KasakiiLightableImageView>(frame, R.id.kasakiiBox),
            required<KasakiiLightableImageView>(frame, R.id.kasakiiGlass),
            required<KasakiiLightableImageView>(frame, R.id.kasakiiLight),
            required<TextView>(frame, R.id.minuteDot),
            required<TextView>(frame, R.id.minuteUnit),
            required<ImageView>(frame, R.id.panel),
            required<TextView>(frame, R.id.secUnit),
            required<ImageView>(frame, R.id.texture),
            required<KasakiiLightableImageView>(frame, R.id.timeContainer),
            required<View>(frame, R.id.timeDivider),
            required<ConstraintLayout>(frame, R.id.timeRow),
            required<KasakiiLightableImageView>(frame, R.id.turntable),
            required<KasakiiTurbtableView>(frame, R.id.turntableMinute),
            required<KasakiiTurbtableView>(frame, R.id.turntableSecond),
            required<TextView>(frame, R.id.weekday),
            required<View>(frame, R.id.weekdayDivider)
        )
        // The results are discarded; these calls only make construction throw when a button is
        // missing from the layout.
        required<SettingButton>(root, R.id.settingButton)
        required<ToolboxButton>(root, R.id.toolboxButton)
        required<ToolboxFloatingCapsule>(root, R.id.toolboxCapsule)
        binding = views

        // binding is assigned before this call, because the overrides in this class read
        // binding.
        super.findViews()

        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape shrinks the turntable group, indicators, text and battery by a further 0.9,
        // while glass, light, box, panel and clips use clockScale alone.
        val scale = if (isLandscape) 0.9f else 1f

        val glassAndLight = arrayOf<View>(views.kasakiiGlass, views.kasakiiLight)
        for (view in glassAndLight) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            // Each width is a design size in dp times clockScale, rounded to whole pixels through
            // RoundingUtils.roundToInt.
            params.width = RoundingUtils.roundToInt(ViewUtils.dpToPx(345) * clockScale)
            view.layoutParams = params
        }

        with(views.kasakiiBox.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(356) * clockScale)
            views.kasakiiBox.layoutParams = this
        }

        with(views.panel.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(363) * clockScale)
            // Portrait places the panel with a top margin and landscape with a start margin; each
            // branch zeroes the other margin.
            topMargin = if (isLandscape) 0 else RoundingUtils.roundToInt(ViewUtils.dpToPx(50) * clockScale)
            marginStart = if (isLandscape) RoundingUtils.roundToInt(ViewUtils.dpToPx(50) * clockScale) else ViewUtils.dpToPx(0)
            views.panel.layoutParams = this
        }

        views.clipH?.let {
            with(it.layoutParams as ConstraintLayout.LayoutParams) {
                width = RoundingUtils.roundToInt(ViewUtils.dpToPx(392) * clockScale)
                it.layoutParams = this
                // The translation is applied after layout, so it moves the drawn clip without
                // changing any constraint that depends on it.
                it.translationY = (ViewUtils.dpToPx(98) * clockScale)
            }
        }

        views.clipV?.let {
            with(it.layoutParams as ConstraintLayout.LayoutParams) {
                width = RoundingUtils.roundToInt(ViewUtils.dpToPx(180) * clockScale)
                it.layoutParams = this
                it.translationX = (ViewUtils.dpToPx(90) * clockScale)
            }
        }

        with(views.turntable.layoutParams as ConstraintLayout.LayoutParams) {
            // Example: in landscape with clockScale 0.9 the turntable is 345 × 0.9 × 0.9 ≈ 279.5
            // dp wide before conversion.
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(345) * clockScale * scale)
            views.turntable.layoutParams = this
        }

        with(views.timeContainer.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(235) * clockScale * scale)
            views.timeContainer.layoutParams = this
        }

        with(views.turntableSecond.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(430) * clockScale * scale)
            topMargin = RoundingUtils.roundToInt(ViewUtils.dpToPx(8) * clockScale * scale)
            views.turntableSecond.layoutParams = this
        }

        with(views.turntableMinute.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(360) * clockScale * scale)
            topMargin = RoundingUtils.roundToInt(ViewUtils.dpToPx(52) * clockScale * scale)
            views.turntableMinute.layoutParams = this
        }

        with(views.btn.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(33) * clockScale * scale)
            views.btn.layoutParams = this
        }

        with(views.indicatorLeft.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(26) * clockScale * scale)
            rightMargin = RoundingUtils.roundToInt(ViewUtils.dpToPx(8) * clockScale * scale)
            views.indicatorLeft.layoutParams = this
        }

        with(views.indicatorRight.layoutParams as ConstraintLayout.LayoutParams) {
            width = RoundingUtils.roundToInt(ViewUtils.dpToPx(26) * clockScale * scale)
            leftMargin = RoundingUtils.roundToInt(ViewUtils.dpToPx(8) * clockScale * scale)
            views.indicatorRight.layoutParams = this
        }

        val timeTextViews = arrayOf(views.hourUnit, views.minuteDot, views.minuteUnit)
        // Sizes are in dip, so the factor applies directly: clockScale 1 in landscape gives 74 ×
        // 0.9 = 66.6 dip digits.
        for (tv in timeTextViews) tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 74 * clockScale * scale)

        val secondaryTextViews = arrayOf(views.amPm, views.secUnit)
        for (tv in secondaryTextViews) tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * clockScale * scale)

        val dateTextViews = arrayOf(views.date, views.weekday)
        for (tv in dateTextViews) tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * clockScale * scale)

        val dividers = arrayOf(views.dateDivider, views.weekdayDivider, views.batteryDivider)
        for (d in dividers) {
            with(d.layoutParams as ConstraintLayout.LayoutParams) {
                height = RoundingUtils.roundToInt(ViewUtils.dpToPx(12) * clockScale * scale)
                d.layoutParams = this
            }
        }

        // The battery view is scaled as a whole instead of having its layout params resized.
        ViewUtils.setViewScale(views.kasakiiBattery, clockScale * scale)
        // Both the box and the small button toggle the same state by asking animateLit for the
        // opposite of lit.
        views.kasakiiBox.setOnClickListener { animateLit(!lit) }
        views.btn.setOnClickListener { animateLit(!lit) }
    }

    /**
     * The date row is shown only on the lock screen, and the battery follows the displayBattery
     * setting for this display.
     */
    override fun onLockScreenUpdated(isLockScreen: Boolean) {
        applyVisibility(
            dateOn = isLockScreen,
            batteryOn = ClockSettings.getBoolean(ClockSettings.displayBattery, lockScreenDisplay)
        )
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        // The theme is resolved once here and shared by every drawable and colour choice below.
        val isDark = uiConfig.resolve().theme == ClockTheme.DARK
        val currentOrientation = context.resources.configuration.orientation

        binding.apply {
            kasakiiBattery.uiConfig = uiConfig
            kasakiiBox.applyUiConfig(uiConfig)
            kasakiiLight.applyUiConfig(uiConfig)
            kasakiiGlass.applyUiConfig(uiConfig)
            // Landscape uses the _v panel drawables, matching the start-margin placement set up in
            // init.
            panel.setImageResource(if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isDark) R.drawable.img_kasakii_panel_dark_v else R.drawable.img_kasakii_panel_light_v
            } else {
                if (isDark) R.drawable.img_kasakii_panel_dark else R.drawable.img_kasakii_panel_light
            })
            clipH?.setImageResource(if (isDark) R.drawable.img_kasakii_panel_clip_h_dark else R.drawable.img_kasakii_panel_clip_h_light)
            clipV?.setImageResource(if (isDark) R.drawable.img_kasakii_panel_clip_v_dark else R.drawable.img_kasakii_panel_clip_v_light)
            turntable.applyUiConfig(uiConfig)
            turntableSecond.applyUiConfig(uiConfig)
            turntableMinute.applyUiConfig(uiConfig)
            timeContainer.applyUiConfig(uiConfig)
            texture.setImageResource(if (isDark) R.drawable.img_kasakii_texture_dark_tile else R.drawable.img_kasakii_texture_light_tile)
            btn.applyUiConfig(uiConfig)
            
            val mainTextViews = arrayOf(hourUnit, minuteDot, minuteUnit, amPm, secUnit, date, weekday)
            // Text and the three small dividers share one colour per theme, while timeDivider has
            // its own pair.
            val mainTextColor = if (isDark) 0xFF120E0C.toInt() else 0xFF716659.toInt()
            for (tv in mainTextViews) tv.setTextColor(mainTextColor)
            
            timeDivider.setBackgroundColor(if (isDark) 0xFF120E0D.toInt() else 0xFF705F4B.toInt())
            
            val dividers = arrayOf(dateDivider, weekdayDivider, batteryDivider)
            for (v in dividers) v.setBackgroundColor(if (isDark) 0xFF120E0C.toInt() else 0xFF716659.toInt())
        }
    }

    /**
     * Example: dateOn false and batteryOn true keeps timeDivider and the battery visible, hides
     * date with INVISIBLE so it keeps its space, and removes the weekday views with GONE.
     */
    fun applyVisibility(dateOn: Boolean, batteryOn: Boolean) {
        binding.apply {
            val isSecondaryOn = dateOn || batteryOn
            timeDivider.visibility = if (isSecondaryOn) View.VISIBLE else View.GONE
            date.visibility = if (dateOn) View.VISIBLE else View.INVISIBLE
            val dateViews = arrayOf(dateDivider, weekday, weekdayDivider)
            for (view in dateViews) view.visibility = if (dateOn) View.VISIBLE else View.GONE
            val batteryViews = arrayOf(batteryDivider, kasakiiBattery)
            for (tv in batteryViews) tv.visibility = if (batteryOn) View.VISIBLE else View.GONE
            // With nothing secondary shown, timeRow's top is pinned to timeContainer's top;
            // otherwise the constraint is unset and timeRow's other constraints place it.
            timeRow.updateLayoutParams<ConstraintLayout.LayoutParams> { topToTop = if (isSecondaryOn) ConstraintLayout.LayoutParams.UNSET else timeContainer.id }
        }
    }

    override fun setBatteryVisible(enabled: Boolean) {
        super.setBatteryVisible(enabled)
        // When the battery setting changes, the date visibility follows isTickEnabled().
        applyVisibility(isTickEnabled(), enabled)
    }

    override fun refreshSettings() {
        super.refreshSettings()
        // This restores the saved state. Each refresh also writes the setting back through
        // animateLit.
        lit = ClockSettings.getBoolean(ClockSettings.kasakiiLightOn, lockScreenDisplay)
        // lit already equals the saved value, so animateLit sees no change and plays no sound.
        // Parts that are already lit are not reanimated.
        animateLit(lit)
    }

    override fun onClockAnimationChanged(enabled: Boolean) {
        // The AM/PM label is shown only while clock animation is off.
        binding.amPm.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun bindClockData(timeChange: TimeChange, isFirst: Boolean) {
        binding.apply {
            val second = calendar.get(Calendar.SECOND)
            val minute = calendar.get(Calendar.MINUTE)
            // Each unit turns the disc by −6°, so 60 steps make a full turn; second 15 gives −90°.
            turntableSecond.setRotationAngle(second * -6f)
            turntableMinute.setRotationAngle(minute * -6f)
            // Values are zero-padded to two characters, for example 7 becomes "07".
            hourUnit.text = ViewUtils.displayHour(calendar, isHourEnabled()).toString().padStart(2, '0')
            minuteUnit.text = minute.toString().padStart(2, '0')
            secUnit.text = second.toString().padStart(2, '0')
            // The colon dot is hidden on even seconds and shown on odd ones, so it blinks once
            // every two seconds.
            minuteDot.alpha = if (second % 2 == 0) 0f else 1f
            amPm.text = ViewUtils.amPmText(calendar)
            
            val isDark = uiConfig.resolve().theme == ClockTheme.DARK
            val indicators = arrayOf(indicatorLeft, indicatorRight)
            for (indicator in indicators) {
                if (lit) {
                    indicator.setImageResource(
                        when (second % 4) {
                            1 -> if (isDark) R.drawable.img_kasakii_dark_indicator_1 else R.drawable.img_kasakii_light_indicator_1
                            2 -> if (isDark) R.drawable.img_kasakii_dark_indicator_2 else R.drawable.img_kasakii_light_indicator_2
                            3 -> if (isDark) R.drawable.img_kasakii_dark_indicator_3 else R.drawable.img_kasakii_light_indicator_3
                            else -> if (isDark) R.drawable.img_kasakii_dark_indicator_0 else R.drawable.img_kasakii_light_indicator_0
                        }
                    )
                } else {
                    indicator.setImageResource(
                        if (isDark) R.drawable.img_kasakii_dark_indicator_0 else R.drawable.img_kasakii_light_indicator_0
                    )
                }
            }
            
            // Locale.US keeps the digits ASCII, so March 5 becomes "03-05"; uppercase does not
            // change this output.
            date.text = SimpleDateFormat("MM-dd", Locale.US).format(calendar.time).uppercase()
            // The weekday name comes from WeekdayNames.names, at the index given by
            // ViewUtils.weekdayIndex.
            weekday.text = (WeekdayNames.names[ViewUtils.weekdayIndex(calendar)] as String).uppercase()
        }
    }

    /**
     * Plays a sound only on a real change, then updates three groups of parts and finally saves
     * and stores newLit. playSound compares against the old lit, so the assignment must stay last.
     */
    fun animateLit(newLit: Boolean) {
        val playSound = newLit != lit && ClockSettings.getBoolean2(ClockSettings.soundEnabled, lockScreenDisplay)
        if (newLit && playSound) {
            SoundPlayer.stopAirplane()
            SoundPlayer.pool.play(SoundPlayer.kasakiiPowerOnId, 1f, 1f, 1, 0, 1f)
        } else if (playSound) {
            SoundPlayer.stopAirplane()
            SoundPlayer.pool.play(SoundPlayer.kasakiiPowerOffId, 1f, 1f, 1, 0, 1f)
        }

        val views = binding

        if (newLit) {
            if (!views.kasakiiLight.isLit) {
                // Over 470 ms, progress jumps to 0.65 at 94 ms, falls to 0.1 at 188 ms, rises to
                // 0.3 at 282 ms and reaches 1 at 470 ms, giving a flicker.
                val animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofKeyframe(
                        "progress",
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.2f, 0.65f),
                        Keyframe.ofFloat(0.4f, 0.1f),
                        Keyframe.ofFloat(0.6f, 0.3f),
                        Keyframe.ofFloat(1f, 1f)
                    )
                ).apply {
                    duration = 470L
                    addUpdateListener {
                        views.kasakiiLight.setLightProgress(it.animatedValue as Float)
                    }
                }
                // Tracked so a later turn-off can cancel it mid-flicker.
                lightAnimators.add(animator)
                animator.start()
            }
        } else {
            // Cancelling first stops pending updates from setting progress again after the turnOff
            // calls below.
            lightAnimators.forEach { it.cancel() }
            lightAnimators.clear()
            KasakiiLightableImageView.turnOff(views.kasakiiLight)
        }

        val lights = arrayOf(views.kasakiiGlass, views.kasakiiBox)
        for (view in lights) {
            if (newLit) {
                if (!view.isLit) {
                    // The fade starts from the current progress, so a partly lit part continues
                    // rather than jumps. A 188 ms delay plus a 282 ms duration ends at 470 ms, the
                    // same moment the light's flicker finishes.
                    val animator = ValueAnimator.ofFloat(view.progress, 1f).apply {
                        duration = 282L
                        startDelay = 188L
                        addUpdateListener {
                            view.setLightProgress(it.animatedValue as Float)
                        }
                    }
                    lightAnimators.add(animator)
                    animator.start()
                }
            } else {
                KasakiiLightableImageView.turnOff(view)
            }
        }

        val targets = arrayOf(views.btn, views.timeContainer, views.turntableMinute, views.turntableSecond, views.turntable)
        for (view in targets) {
            // The remaining parts switch instantly with no animation in either direction.
            if (newLit) KasakiiLightableImageView.turnOn(view) else KasakiiLightableImageView.turnOff(view)
        }

        // Saved for this display before lit changes, so refreshSettings restores the same state.
        ClockSettings.setBoolean(ClockSettings.kasakiiLightOn, newLit, lockScreenDisplay)
        lit = newLit
    }
}
