/*
 * Renders the 8-bit clock face. The constructor inflates the pixel layout, binds its child views
 * into a view holder, sets the pixel font, sizes both digit units and scales the frame to the
 * screen. applyUiConfig passes the config down to the digit and date views and swaps the icon,
 * colours and finger AnimationDrawable per theme; the attach and detach callbacks start and stop
 * that animation. refreshSettings and removeListeners register and drop the observer that changes
 * the animated image when the gif setting changes. bindClockData runs per tick to blink the dot
 * and fill in the hour, minute, date and hour rule, while the lock and animation callbacks toggle
 * the date and rule visibility.
 */
package clock.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBindings
import app.clock.ui.BaseClockView
import app.clock.ui.ClickDispatcher
import alnemex.GifMetas
import androidx.lifecycle.Observer
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.pixel.PixelBatteryView
import tech.solviria.clock.android.module.clock.pixel.PixelClockUnitView
import tech.solviria.clock.android.module.clock.pixel.PixelDateView
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockPixelBinding
import tech.solviria.mdclock_android.databinding.LayoutClockPixelFrameBinding
import utils.FontLoader
import utils.ViewUtils
import java.util.Calendar

@SuppressLint("ViewConstructor")
class PixelClockView : BaseClockView {
    override val type: ClockType = ClockType.BIT8

    /**
     * Assigned in the constructor before super.findViews() and the font and layout setup. Every
     * other method here reaches child views only through it.
     */
    val viewHolder: LayoutClockPixelBinding
    /**
     * Replaced by a freshly inflated drawable on each applyUiConfig call, and onDetachedFromWindow
     * stops whichever one is current.
     */
    private var fingerAnimation: AnimationDrawable? = null

    constructor(context: Context) : super(context, null, 0) {
        // Inflated with attachToRoot false and then added by hand, so rootView is the layout's own
        // root rather than this view, which the later ConstraintLayout casts rely on.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_clock_pixel, this, false)
        addView(rootView)
        // Look up the layout's views; a missing required one fails with its resource name.
        ViewBindings.findChildViewById<PixelBatteryView>(rootView, R.id.battery)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.battery))
        val brandIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.brandIcon)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.brandIcon))
        val frameContainer = ViewBindings.findChildViewById<View>(rootView, R.id.frameContainer)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.frameContainer))
        // These lookups search frameContainer rather than rootView, so the ids must sit inside the
        // frame container in the layout.
        val animDot = ViewBindings.findChildViewById<AppCompatImageView>(frameContainer, R.id.animDot)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.animDot))
        val animImageView = ViewBindings.findChildViewById<AppCompatImageView>(frameContainer, R.id.animImageView)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.animImageView))
        val dateView = ViewBindings.findChildViewById<PixelDateView>(frameContainer, R.id.dateView)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.dateView))
        val fingerView = ViewBindings.findChildViewById<AppCompatImageView>(frameContainer, R.id.fingerView)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.fingerView))
        val hourRuleText = ViewBindings.findChildViewById<MDTextView>(frameContainer, R.id.hourRuleText)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.hourRuleText))
        ViewBindings.findChildViewById<View>(frameContainer, R.id.space)
        ViewBindings.findChildViewById<View>(frameContainer, R.id.space1)
        ViewBindings.findChildViewById<View>(frameContainer, R.id.space2)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.space2))
        ViewBindings.findChildViewById<View>(frameContainer, R.id.space3)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.space3))
        ViewBindings.findChildViewById<View>(frameContainer, R.id.space4)
        ViewBindings.findChildViewById<View>(frameContainer, R.id.space5)
        val unitHour = ViewBindings.findChildViewById<PixelClockUnitView>(frameContainer, R.id.unitHour)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.unitHour))
        val unitMin = ViewBindings.findChildViewById<PixelClockUnitView>(frameContainer, R.id.unitMin)
            ?: throw NullPointerException("Missing required view with ID: " + frameContainer.resources.getResourceName(R.id.unitMin))
        // Throws ClassCastException if the layout's frameContainer is not a ConstraintLayout; the
        // same holds for rootView where the holder is built below.
        val frameRoot = frameContainer as ConstraintLayout
        val frameViews = LayoutClockPixelFrameBinding(
            frameRoot, animDot, animImageView, dateView, fingerView, hourRuleText, unitHour, unitMin
        )
        ViewBindings.findChildViewById<SettingButton>(rootView, R.id.settingButton)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.settingButton))
        ViewBindings.findChildViewById<ToolboxButton>(rootView, R.id.toolboxButton)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.toolboxButton))
        ViewBindings.findChildViewById<ToolboxFloatingCapsule>(rootView, R.id.toolboxCapsule)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.toolboxCapsule))
        viewHolder = LayoutClockPixelBinding(rootView as ConstraintLayout, brandIcon, frameViews)
        // Called only once viewHolder is assigned and every checked view has been found.
        super.findViews()
        val pixelFont = FontLoader.load("iconfont-8bit-front-Regular.ttf")
        viewHolder.frameContainer.hourRuleText.typeface = pixelFont
        viewHolder.frameContainer.dateView.setFont(pixelFont)
        // Both units get identical arguments, so changing a size for one and not the other makes
        // the hour and minute digits differ.
        viewHolder.frameContainer.unitHour.setLayout(
            ViewUtils.dp(52).toInt(),
            ViewUtils.dp(84).toInt(),
            ViewUtils.dp(20).toInt(),
            ViewUtils.dp(82)
        )
        viewHolder.frameContainer.unitMin.setLayout(
            ViewUtils.dp(52).toInt(),
            ViewUtils.dp(84).toInt(),
            ViewUtils.dp(20).toInt(),
            ViewUtils.dp(82)
        )
        // Tapping the animated image gives haptic feedback and then opens the picker through
        // onClockEffectChanged.
        viewHolder.frameContainer.animImageView.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            onClockEffectChanged()
        }
        // clockScale is read during construction, but its getter uses only resources, so it needs
        // no field of this class to be set yet.
        ViewUtils.applyScale(frameRoot, clockScale)
    }

    /**
     * Recomputed on every read from the current configuration and display metrics, with every
     * width taken in dp, that is, pixels divided by density.
     */
    override val clockScale: Float
        get() {
            // Portrait phones divide the width by 290 dp: 1080 px at density 3 is 360 dp, giving
            // about 1.24. Landscape divides by 520 dp, so 1040 px at density 2 gives exactly 1.
            return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val dm = resources.displayMetrics
                if (resources.configuration.smallestScreenWidthDp >= 600) {
                    // Large portrait screens take width over 400 dp times 600 over height in dp.
                    // For example, 800 by 1280 px at density 2 is 400 by 640 dp, giving 1 × 0.9375
                    // = 0.9375.
                    dm.widthPixels / dm.density / 400f * (600f / dm.heightPixels * dm.density)
                } else {
                    (1f * dm.widthPixels / dm.density) / 290f
                }
            } else {
                (1f * resources.displayMetrics.widthPixels / resources.displayMetrics.density) / 520f
            }
        }

    /**
     * Maps the gif name from the pixelGifType setting through GifMetas to a drawable resource and
     * shows it in animImageView.
     */
    private val timeListener3 = Observer<String> {
        viewHolder.frameContainer.animImageView.setImageResource(GifMetas.findByName(it).gif)
    }

    /** Opens the 8-bit character picker. */
    fun onClockEffectChanged() {
        ClickDispatcher(11, this).onClick(this)
    }

    override fun getClockInfo(): ClockSkin {
        return ClockSkin.bit8
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // fingerAnimation stays null until applyUiConfig has run, so an earlier attach starts
        // nothing. applyUiConfig starts a replacement itself while attached.
        fingerAnimation?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the start in onAttachedToWindow, so the current finger animation does not run
        // while the view is off the window.
        fingerAnimation?.stop()
    }

    override fun removeListeners() {
        super.removeListeners()
        // Drops timeListener3 from pixelGifType, undoing the registration made in refreshSettings.
        ClockSettings.removeAllObservers(
            ClockSettings.pixelGifType,
            timeListener3
        )
    }

    override fun applyUiConfig() {
        super.applyUiConfig()
        // Passed down on every call, so the digit and date views follow the same config as this
        // clock.
        viewHolder.frameContainer.unitHour.uiConfig = uiConfig
        viewHolder.frameContainer.unitMin.uiConfig = uiConfig
        viewHolder.frameContainer.dateView.uiConfig = uiConfig
        // The theme goes through fitSystem first, and only ordinal 1 takes the first branch; every
        // other ordinal falls to else, including any theme value added later.
        when (uiConfig.theme.fitSystem().ordinal) {
            1 -> {
                viewHolder.brandIcon.setImageResource(R.drawable.ic_solviria_pixel_light)
                // The tint applies only when animDot has a drawable; without one the call is
                // skipped.
                viewHolder.frameContainer.animDot.drawable?.let { DrawableCompat.setTint(it, 0xFF262626.toInt()) }
                viewHolder.frameContainer.hourRuleText.setTextColor(0xFF262626.toInt())
                // The cast throws if the resource does not inflate to an AnimationDrawable. Each
                // call builds a new drawable, which becomes fingerView's background.
                fingerAnimation = AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_pixel_finger_light_anim
                ) as AnimationDrawable
                viewHolder.frameContainer.fingerView.background = fingerAnimation
            }

            else -> {
                viewHolder.brandIcon.setImageResource(R.drawable.ic_solviria_pixel_dark)
                viewHolder.frameContainer.animDot.drawable?.let { DrawableCompat.setTint(it, 0xFFFFFFFF.toInt()) }
                viewHolder.frameContainer.hourRuleText.setTextColor(0xFFFFFFFF.toInt())
                fingerAnimation =
                    AppCompatResources.getDrawable(context, R.drawable.ic_pixel_finger_dark_anim) as AnimationDrawable
                viewHolder.frameContainer.fingerView.background = fingerAnimation
            }
        }
        // Starts the new drawable at once when already attached; otherwise onAttachedToWindow
        // starts it later.
        if (isAttachedToWindow) fingerAnimation?.start()
    }

    override fun onLockScreenUpdated(isLocked: Boolean) {
        // The date shows only on the lock screen and is removed from layout otherwise.
        viewHolder.frameContainer.dateView.visibility = if (isLocked) VISIBLE else GONE

        // Tablets use GONE for every hidden case, so the layout reflows. Phones use INVISIBLE when
        // unlocked with the hour setting on, so the rule's space stays reserved. For example,
        // unlocked with hour enabled gives GONE on a tablet and INVISIBLE on a phone.
        if (ViewUtils.isTablet(context)) {
            viewHolder.frameContainer.hourRuleText.visibility =
                if (!isLocked && !isHourEnabled()) VISIBLE else GONE
        } else {
            if (isLocked) {
                viewHolder.frameContainer.hourRuleText.visibility = GONE
            } else {
                viewHolder.frameContainer.hourRuleText.visibility =
                    if (isHourEnabled()) INVISIBLE else VISIBLE
            }
        }
    }

    override fun onClockAnimationChanged(isAnimating: Boolean) {
        // Same split as onLockScreenUpdated but keyed on isTickEnabled and the animation flag. On
        // a tablet the rule shows only when idle with tick off. On a phone with tick off it is
        // INVISIBLE while animating and VISIBLE after; with tick on it stays GONE.
        if (ViewUtils.isTablet(context)) {
            viewHolder.frameContainer.hourRuleText.visibility =
                if (!isAnimating && !isTickEnabled()) VISIBLE else GONE
        } else {
            if (isTickEnabled()) {
                viewHolder.frameContainer.hourRuleText.visibility = GONE
            } else {
                viewHolder.frameContainer.hourRuleText.visibility = if (isAnimating) INVISIBLE else VISIBLE
            }
        }

        // Also update the date view to match the new state
        viewHolder.frameContainer.dateView.updateDate(calendar, !isAnimating)
    }

    override fun refreshSettings() {
        super.refreshSettings()
        // Registers timeListener3 on pixelGifType with lockScreenDisplay as the second argument;
        // removeListeners is the matching call that undoes it.
        ClockSettings.observe(
            ClockSettings.pixelGifType,
            lockScreenDisplay,
            timeListener3
        )
    }

    override fun animateVisibility(show: Boolean, animate: Boolean) {
        super.animateVisibility(show, animate)
        // Runs after the base behaviour and fades fingerView on its own; with animate false the
        // alpha is set at once.
        val target = viewHolder.frameContainer.fingerView
        val alpha = if (show) 1f else 0f
        if (animate) {
            // Calling alpha on a running ViewPropertyAnimator starts from the current value, so a
            // show issued mid-hide reverses from wherever the fade stopped.
            target.animate()?.alpha(alpha)?.start()
        } else {
            target.alpha = alpha
        }
    }

    /**
     * Does nothing while detached. Each call flips animDot between alpha 0 and 1, and any value
     * other than exactly 1 becomes 1, so the blink rate equals the call rate. Hour, minute and
     * date come from the base calendar rather than from timeChange.
     */
    override fun bindClockData(timeChange: TimeChange, fromEvent: Boolean) {
        // 检查View是否已经attached到window
        if (!isAttachedToWindow) return

        // dot闪烁
        viewHolder.frameContainer.animDot.alpha =
            if (viewHolder.frameContainer.animDot.alpha == 1f) 0f else 1f

        // hh
        val hour = ViewUtils.displayHour(calendar, isHourEnabled())

        // The hour comes from displayHour given isHourEnabled, so the digits follow that setting;
        // the same flag, inverted, goes to updateDate below.
        viewHolder.frameContainer.unitHour.setNumber(hour)

        // mm
        viewHolder.frameContainer.unitMin.setNumber(calendar.get(Calendar.MINUTE))

        // 日期
        viewHolder.frameContainer.dateView.updateDate(calendar, !isHourEnabled())

        // rule
        setHourRuleText(viewHolder.frameContainer.hourRuleText)
    }
}
