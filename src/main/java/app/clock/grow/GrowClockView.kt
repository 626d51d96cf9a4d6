/*
 * Builds and drives the GROW clock face: it inflates a layout, checks that each required child
 * exists and wraps the children it uses in a LayoutClockGrowBinding. Construction derives
 * clockScale from screen size and orientation, then sizes the top mask, badge and digit images
 * from it and starts a repeating bounce on the arrow. bindClockData redraws the hour and minute
 * digits as image resources, plus AM/PM, seconds and date text, each written to both a view and
 * its duplicate. The other overrides react to battery, animation-mode and lock-screen changes, and
 * refreshSettings and removeListeners pass the same two observers.
 */
package app.clock.grow

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.clock.ui.ActionClickListener
import app.clock.ui.BaseClockView
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.base.RoundingUtils
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.grow.GrowBatteryView
import tech.solviria.clock.android.module.clock.grow.GrowClockUnitView
import tech.solviria.clock.android.module.clock.grow.GrowMeta
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockGrowBinding
import utils.ViewUtils

class GrowClockView(context: Context) : BaseClockView(context, null, 0) {

    override val type: ClockType = ClockType.GROW
    var growMeta: GrowMeta? = null

    /**
     * Inflates with attachToRoot false and then adds the view itself, so the lookups below search
     * a view already placed under this one. Kotlin runs property initialisers and init blocks in
     * declaration order, so binding exists before clockScale6 and the init block use it.
     */
    val binding: LayoutClockGrowBinding = LayoutInflater.from(context).inflate(
        R.layout.layout_clock_grow,
        this,
        false
    ).let { inflatedView ->
        addView(inflatedView)

        // A required child that is missing fails with the resource name of its id
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Every other child lookup searches under frameContainer, which is also the root given to
        // the binding; a missing container stops construction before any child is checked.
        val frameContainer = ViewBindings.findChildViewById<View>(inflatedView, R.id.frameContainer)
            ?: throw missingView(inflatedView, R.id.frameContainer)
        val growArrow = ViewBindings.findChildViewById(frameContainer, R.id.growArrow) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.growArrow)
        val growBadge = ViewBindings.findChildViewById(frameContainer, R.id.growBadge) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.growBadge)
        val growBattery = ViewBindings.findChildViewById(frameContainer, R.id.growBattery) as GrowBatteryView?
            ?: throw missingView(frameContainer, R.id.growBattery)
        val growHourUnit = ViewBindings.findChildViewById(frameContainer, R.id.growHourUnit) as GrowClockUnitView?
            ?: throw missingView(frameContainer, R.id.growHourUnit)
        val growLogo = ViewBindings.findChildViewById(frameContainer, R.id.growLogo) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.growLogo)
        val growMinuteUnit = ViewBindings.findChildViewById(frameContainer, R.id.growMinuteUnit) as GrowClockUnitView?
            ?: throw missingView(frameContainer, R.id.growMinuteUnit)
        val ivGrowCardMask = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowCardMask) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowCardMask)
        val ivGrowCardSecondMask = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowCardSecondMask) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowCardSecondMask)
        // Lookups whose result is not kept only require the view to exist: a layout without these
        // ids throws here even though the binding never holds them.
        ViewBindings.findChildViewById(frameContainer, R.id.ivGrowCardSecondShadow) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowCardSecondShadow)
        ViewBindings.findChildViewById(frameContainer, R.id.ivGrowCardShadow) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowCardShadow)
        val ivGrowContainerBottomMask = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowContainerBottomMask) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowContainerBottomMask)
        val ivGrowContainerBottomShadow = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowContainerBottomShadow) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowContainerBottomShadow)
        val ivGrowContainerTopMask = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowContainerTopMask) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowContainerTopMask)
        val ivGrowContainerTopShadow = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowContainerTopShadow) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowContainerTopShadow)
        val ivGrowDotBottomLeft = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowDotBottomLeft) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowDotBottomLeft)
        val ivGrowDotBottomRight = ViewBindings.findChildViewById(frameContainer, R.id.ivGrowDotBottomRight) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowDotBottomRight)
        ViewBindings.findChildViewById(frameContainer, R.id.ivGrowDotLeft) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowDotLeft)
        ViewBindings.findChildViewById(frameContainer, R.id.ivGrowDotRight) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowDotRight)
        ViewBindings.findChildViewById(frameContainer, R.id.ivGrowNoise) as AppCompatImageView?
            ?: throw missingView(frameContainer, R.id.ivGrowNoise)
        val tvTimeAMPM = ViewBindings.findChildViewById(frameContainer, R.id.tvTimeAMPM) as AppCompatTextView?
            ?: throw missingView(frameContainer, R.id.tvTimeAMPM)
        val tvTimeAMPMDuplicate = ViewBindings.findChildViewById(frameContainer, R.id.tvTimeAMPMDuplicate) as AppCompatTextView?
            ?: throw missingView(frameContainer, R.id.tvTimeAMPMDuplicate)
        val tvTimeDate = ViewBindings.findChildViewById(frameContainer, R.id.tvTimeDate) as AppCompatTextView?
            ?: throw missingView(frameContainer, R.id.tvTimeDate)
        val tvTimeDateDuplicate = ViewBindings.findChildViewById(frameContainer, R.id.tvTimeDateDuplicate) as AppCompatTextView?
            ?: throw missingView(frameContainer, R.id.tvTimeDateDuplicate)
        val tvTimeSEC = ViewBindings.findChildViewById(frameContainer, R.id.tvTimeSEC) as AppCompatTextView?
            ?: throw missingView(frameContainer, R.id.tvTimeSEC)
        val tvTimeSECDuplicate = ViewBindings.findChildViewById(frameContainer, R.id.tvTimeSECDuplicate) as AppCompatTextView?
            ?: throw missingView(frameContainer, R.id.tvTimeSECDuplicate)
        // The cast throws ClassCastException if frameContainer is not a ConstraintLayout, and all
        // later arguments are positional, so their order must match the binding constructor's
        // parameters.
        val growBinding = LayoutClockGrowBinding(
            frameContainer as ConstraintLayout,
            growArrow, growBadge, growBattery, growHourUnit, growLogo,
            growMinuteUnit, ivGrowCardMask, ivGrowCardSecondMask, ivGrowContainerBottomMask, ivGrowContainerBottomShadow,
            ivGrowContainerTopMask, ivGrowContainerTopShadow, ivGrowDotBottomLeft, ivGrowDotBottomRight, tvTimeAMPM,
            tvTimeAMPMDuplicate, tvTimeDate, tvTimeDateDuplicate, tvTimeSEC, tvTimeSECDuplicate
        )
        // The setting and toolbox buttons are searched from the inflated root rather than
        // frameContainer and are only required to exist, not stored.
        ViewBindings.findChildViewById(inflatedView, R.id.settingButton) as SettingButton?
            ?: throw missingView(inflatedView, R.id.settingButton)
        ViewBindings.findChildViewById(inflatedView, R.id.toolboxButton) as ToolboxButton?
            ?: throw missingView(inflatedView, R.id.toolboxButton)
        ViewBindings.findChildViewById(inflatedView, R.id.toolboxCapsule) as ToolboxFloatingCapsule?
            ?: throw missingView(inflatedView, R.id.toolboxCapsule)
        growBinding
    }

    // Scale of the clock against the reference screen width (and height on tablets in portrait)
    private val clockScale6: Float = if (ViewUtils.isTablet(resources)) {
        // Orientation 1 is portrait. Tablets in portrait pass the height in pixels, the density,
        // 700 and the width-based ratio (width dp / 400) to minOf.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels.toFloat()
            val density = displayMetrics.density
            // Example: a tablet 1600 px wide and 2560 px tall at density 2 gives min(1280/700,
            // 800/400) = min(1.83, 2.0), so the height limits the scale to about 1.83.
            minOf(displayMetrics.heightPixels / density / 700.0f, width / density / 400.0f)
        } else {
            val displayMetrics = resources.displayMetrics
            val width = displayMetrics.widthPixels.toFloat()
            val density = displayMetrics.density
            // Tablet landscape scales by width alone: 2560 px at density 2 is 1280 dp, giving 2.0.
            val clockBaseWidth = 640.0f
            (width / density) / clockBaseWidth
        }
    } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // Phone portrait: 1080 px at density 3 is 360 dp, so the scale is 1.2, the value used in
        // the worked sizes in init.
        val clockBaseWidth = 300.0f
        (width / density) / clockBaseWidth
    } else {
        val displayMetrics = resources.displayMetrics
        val width = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // Phone landscape: 2340 px at density 3 is 780 dp, giving about 1.18.
        val clockBaseWidth = 660.0f
        (width / density) / clockBaseWidth
    }

    /**
     * Computed once, from the configuration at construction; a later rotation changes it only if
     * the view is built again.
     */
    override val clockScale: Float
        get() = clockScale6

    /**
     * Kept in fields so refreshSettings and removeListeners pass the very same instance for each
     * setting key.
     */
    private val timeListener2 = ClockObserver(this, 0)
    private val settingListener = ClockObserver(this, 1)

    init {
        // Runs after binding and clockScale6 are initialised, since the property initialisers
        // above come first in declaration order.
        super.findViews()

        val growBinding = binding
        // One supplier is shared by the badge and arrow click listeners, which differ only in the
        // integer passed with it.
        val selectionSupplier = SelectionSupplier(this, 0)
        growBinding.growBadge.setOnClickListener(
            ActionClickListener(
                selectionSupplier,
                2
            )
        )
        // Keyframe fractions over the 2000 ms duration: the arrow moves down by ViewUtils.dp(10)
        // at 400 ms, back at 800 ms, down again at 1200 ms and back over the last 800 ms, giving
        // two quick dips and a slower return.
        val growArrowObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            growBinding.growArrow,
            PropertyValuesHolder.ofKeyframe(
                "translationY",
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.2f, ViewUtils.dp(10)),
                Keyframe.ofFloat(0.4f, 0.0f),
                Keyframe.ofFloat(0.6f, ViewUtils.dp(10)),
                Keyframe.ofFloat(1.0f, 0.0f)
            )
        )
        growArrowObjectAnimator.duration = 2000L
        // This easing curve is applied to the fraction of the whole 2000 ms cycle, before the
        // keyframes are looked up.
        growArrowObjectAnimator.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)
        // The bounce keeps repeating after start.
        growArrowObjectAnimator.repeatMode = ValueAnimator.RESTART
        growArrowObjectAnimator.repeatCount = ValueAnimator.INFINITE
        // Started during construction, before the view is attached to a window.
        growArrowObjectAnimator.start()
        growBinding.growArrow.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // cancel() on detach leaves isStarted false, so reattaching starts the bounce
                // again, while the check skips a start if the animator from construction is still
                // running.
                if (!growArrowObjectAnimator.isStarted) growArrowObjectAnimator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                growArrowObjectAnimator.cancel()
            }
        })

        growBinding.growArrow.setOnClickListener(
            ActionClickListener(
                selectionSupplier,
                3
            )
        )
        // Portrait sets the top mask's height and landscape its width, leaving the other dimension
        // as the layout gave it.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        val layoutParams = growBinding.ivGrowContainerTopMask.layoutParams
        if (isPortrait) {
            // With scale 1.2 this is round(384.0) = 384 before scaledPx; landscape uses 180
            // instead of 320.
            layoutParams.height = ViewUtils.scaledPx(RoundingUtils.roundToInt(clockScale * 320))
        } else {
            layoutParams.width = ViewUtils.scaledPx(RoundingUtils.roundToInt(clockScale * 180))
        }
        // Reassigning layoutParams requests a new layout; changing fields on the object alone does
        // not.
        growBinding.ivGrowContainerTopMask.layoutParams = layoutParams
        listOf(growBinding.growLogo).forEach {
            ViewUtils.applyScale(it, clockScale)
        }

        val layoutParams2 = growBinding.growBadge.layoutParams
        // The badge stays square because one value sets width and height: round(1.2 × 210) = 252
        // in portrait and round(1.2 × 180) = 216 in landscape, before scaledPx.
        val width = if (isPortrait) {
            ViewUtils.scaledPx(RoundingUtils.roundToInt(clockScale * 210))
        } else {
            ViewUtils.scaledPx(RoundingUtils.roundToInt(clockScale * 180))
        }
        layoutParams2.width = width
        layoutParams2.height = width
        growBinding.growBadge.layoutParams = layoutParams2

        listOf(growBinding.growHourUnit, growBinding.growMinuteUnit).forEach {
            // Digits are 100 by 166 units shrunk to 90 percent: at scale 1.2 that is 108.0 by
            // about 179.3, then rounded and passed through scaledPx, the same for tens and ones of
            // both the hour and minute unit.
            val digitWidth = 100 * clockScale * 0.9
            val digitHeight = 166 * clockScale * 0.9
            val tensLayoutParams = it.tensImage.layoutParams
            tensLayoutParams.width = ViewUtils.scaledPx(RoundingUtils.roundToInt(digitWidth))
            tensLayoutParams.height = ViewUtils.scaledPx(RoundingUtils.roundToInt(digitHeight))
            it.tensImage.layoutParams = tensLayoutParams

            val onesLayoutParams = it.onesImage.layoutParams
            onesLayoutParams.width = ViewUtils.scaledPx(RoundingUtils.roundToInt(digitWidth))
            onesLayoutParams.height = ViewUtils.scaledPx(RoundingUtils.roundToInt(digitHeight))
            it.onesImage.layoutParams = onesLayoutParams
        }
    }

    /**
     * Registers both observers against the current lockScreenDisplay value after the superclass's
     * own setup.
     */
    override fun refreshSettings() {
        super.refreshSettings()
        ClockSettings.observeString(ClockSettings.growBadgeType, lockScreenDisplay, timeListener2)
        ClockSettings.observeBoolean(ClockSettings.displayGrowClockSec, lockScreenDisplay, settingListener)
    }

    override fun bindClockData(timeChange: TimeChange, shouldAnimate: Boolean) {
        // Nothing is drawn while detached, so a time change arriving then shows only on a later
        // call.
        if (!isAttachedToWindow) {
            return
        }
        val growBinding = binding
        // isHourEnabled() is handed to hourOfDay, so which hour number appears depends on that
        // flag; this method only splits the result into digits.
        val hour = ViewUtils.hourOfDay(calendar, isHourEnabled())
        // % 100 then / 10 gives the tens digit and % 10 the ones: hour 9 gives 0 and 9, hour 23
        // gives 2 and 3, and each digit picks an image through digitResource.
        val digitNumTen = hour % 100 / 10
        val digitNumUnit = hour % 10
        growBinding.growHourUnit.tensImage.setImageResource(
            GrowClockUnitView.digitResource(
                digitNumTen
            )
        )
        growBinding.growHourUnit.onesImage.setImageResource(
            GrowClockUnitView.digitResource(
                digitNumUnit
            )
        )
        // Minutes split the same way, e.g. 7 gives 0 and 7, 45 gives 4 and 5.
        val minute = calendar[Calendar.MINUTE]
        val digitNumTenMinute = minute % 100 / 10
        val digitNumUnitMinute = minute % 10
        growBinding.growMinuteUnit.tensImage.setImageResource(
            GrowClockUnitView.digitResource(
                digitNumTenMinute
            )
        )
        growBinding.growMinuteUnit.onesImage.setImageResource(
            GrowClockUnitView.digitResource(
                digitNumUnitMinute
            )
        )

        // Each text goes to both a view and its duplicate, so the pair always shows the same
        // value.
        val ampm = if (ViewUtils.isAm(calendar)) "AM" else "PM"
        growBinding.tvTimeAMPM.text = ampm
        val ampmDuplicate = if (ViewUtils.isAm(calendar)) "AM" else "PM"
        growBinding.tvTimeAMPMDuplicate.text = ampmDuplicate
        val calendarSecond = calendar[Calendar.SECOND].toString()
        // padStart turns a one-digit second into two characters, so 5 shows as 05 while 42 is
        // unchanged.
        growBinding.tvTimeSEC.text = calendarSecond.padStart(2, '0')
        val calendarSecondDuplicate = calendar[Calendar.SECOND].toString()
        growBinding.tvTimeSECDuplicate.text = calendarSecondDuplicate.padStart(2, '0')

        // Locale.US fixes English month and weekday abbreviations and uppercase(Locale.ROOT) keeps
        // the casing independent of the device locale, giving month abbreviation, space, two-digit
        // day, underscore and weekday abbreviation.
        val text = SimpleDateFormat("MMM dd_EEE", Locale.US).format(calendar.time).uppercase(Locale.ROOT)
        growBinding.tvTimeDate.text = text
        growBinding.tvTimeDateDuplicate.text = text
    }

    override fun animateVisibility(show: Boolean, animate: Boolean) {
        // The superclass runs first; the fade here then applies only to binding.root, which is
        // frameContainer.
        super.animateVisibility(show, animate)
        val rootView = binding.root
        if (animate) {
            // The animated fade uses the default ViewPropertyAnimator duration; without animation
            // the alpha jumps straight to 1 or 0.
            rootView.animate()
                ?.alpha(if (show) 1.0f else 0.0f)
                ?.start()
        } else {
            rootView.alpha = if (show) 1.0f else 0.0f
        }
    }

    override fun setBatteryVisible(visible: Boolean) {
        val growBinding = binding
        // Battery visibility always changes; the shadow and mask artwork changes only when one of
        // the two shadows carries the batterycut tag.
        growBinding.growBattery.isVisible = visible
        // The top pair is checked first and returns, so the bottom pair is examined only when the
        // top shadow lacks the tag.
        if (growBinding.ivGrowContainerTopShadow.tag == "batterycut") {
            // The _b drawables are used while the battery shows and the plain ones when hidden,
            // switching shadow and mask together so they stay matched.
            val resId = if (visible) R.drawable.grow_shadow_v_b else R.drawable.grow_shadow_v
            growBinding.ivGrowContainerTopShadow.setImageResource(resId)
            growBinding.ivGrowContainerTopMask.setImageResource(
                if (visible) R.drawable.grow_mask_v_b else R.drawable.grow_mask_v
            )
            return
        }
        // With neither shadow tagged, nothing beyond the battery view changes.
        if (growBinding.ivGrowContainerBottomShadow.tag == "batterycut") {
            val resId = if (visible) R.drawable.grow_shadow_h_b else R.drawable.grow_shadow_h
            growBinding.ivGrowContainerBottomShadow.setImageResource(resId)
            growBinding.ivGrowContainerBottomMask.setImageResource(
                if (visible) R.drawable.grow_mask_h_b else R.drawable.grow_mask_h
            )
        }
    }

    override fun onClockAnimationChanged(isTimeSequenceAnimation: Boolean) {
        val growBinding = binding
        // During the time sequence animation both AM/PM labels hide and the bottom-left dot shows;
        // otherwise the reverse holds.
        growBinding.tvTimeAMPM.isVisible = !isTimeSequenceAnimation
        growBinding.tvTimeAMPMDuplicate.isVisible = !isTimeSequenceAnimation
        growBinding.ivGrowDotBottomLeft.isVisible = isTimeSequenceAnimation
    }

    override fun onLockScreenUpdated(isLocked: Boolean) {
        val growBinding = binding
        // The date and its duplicate show only while locked and are hidden otherwise.
        growBinding.tvTimeDate.isVisible = isLocked
        growBinding.tvTimeDateDuplicate.isVisible = isLocked
    }

    override fun removeListeners() {
        // Passes the same keys and observer instances as refreshSettings, through the AllScopes
        // variants that take no lockScreenDisplay.
        super.removeListeners()
        ClockSettings.observeStringAllScopes(ClockSettings.growBadgeType, timeListener2)
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayGrowClockSec, settingListener)
    }

    override fun getClockInfo(): ClockSkin = ClockSkin.grow
}
