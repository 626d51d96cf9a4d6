/*
 * Builds the flip clock: it inflates its layout, resolves the child views by ID into bindings,
 * fixes a scale from screen size, and then pushes time, settings and theme into the three unit
 * views. bindClockData takes each TimeChange, while refreshSettings registers three
 * FlipSettingObserver instances whose onChanged calls back into animateUnits,
 * setUnitTextVisibility and fadeNumbers; removeListeners hands the same instances to
 * observeBooleanAllScopes. The binding and clockScale5 are assigned once in init, which also seeds
 * the display from the ticker's current TimeChange and posts the first seconds animation.
 */
package valvarex

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clock.ui.BaseClockView
import app.runtime.ClockTicker
import app.runtime.TimeChange
import app.settings.ClockSettings
import app.skin.ClockSkin
import app.skin.DateFormats
import app.skin.WeekdayNames
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintSet as LayoutConstraints
import java.util.Calendar
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.ClockBottom
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.clock.android.module.clock.flip.FlipBatteryView
import tech.solviria.clock.android.module.clock.flip.ValvaRexNumView
import tech.solviria.clock.android.module.clock.flip.ValvaRexUnitView
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.clock.android.widget.MDTextView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockFlipFrameBinding
import tech.solviria.mdclock_android.databinding.LayoutClockFlipV2Binding
import androidx.transition.Transition as BaseTransition
import androidx.transition.AutoTransition as DefaultTransition
import androidx.transition.TransitionManager
import utils.FontLoader
import utils.ViewUtils

/**
 * 翻页时钟视图 v2
 */
class ValvaRexView(context: Context) : BaseClockView(context, null, 0) {

    override val type = ClockType.FLIP

    /**
     * Built by hand in init from brandIcon and the frame binding; later methods reach the date
     * text and the three unit views only through frameContainer.
     */
    private val binding: LayoutClockFlipV2Binding
    /**
     * Chosen once in init from screen width, height and orientation; exposed through clockScale
     * and passed to SecondsAnimator.
     */
    private val clockScale5: Float

    // ======             设置变更处理 (BaseClockView)               ======

    private val unitObserver = FlipSettingObserver(this, 0)
    /**
     * Mode 1 sends displayValvaRexUnit changes to setUnitTextVisibility; unitObserver above, mode
     * 0, sends displayValvaRexSec changes to animateUnits.
     */
    private val numberObserver = FlipSettingObserver(this, 1)
    /**
     * Mode 2 falls to FlipSettingObserver's else branch, so displayValvaRexCard changes reach
     * fadeNumbers.
     */
    private val flipObserver = FlipSettingObserver(this, 2)

    init {
        // Inflated with attachToRoot false and added explicitly, so view is the layout's own root
        // rather than this.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_clock_flip_v2, this, false)
        addView(view)

        // Throws with the resource name of the missing ID; its Nothing return type lets it stand
        // after ?: in the lookups below.
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Results of these lookups are discarded, but the ?: still throws on the first required
        // view that is absent; the dateText and toolboxCapsule lookups at this level have no such
        // check.
        ViewBindings.findChildViewById(view, R.id.battery) as FlipBatteryView? ?: missingView(view, R.id.battery)
        val brandIcon = ViewBindings.findChildViewById(view, R.id.brandIcon) as AppCompatImageView? ?: missingView(view, R.id.brandIcon)
        ViewBindings.findChildViewById(view, R.id.clockBottom) as ClockBottom? ?: missingView(view, R.id.clockBottom)
        ViewBindings.findChildViewById(view, R.id.dateText) as MDTextView?
        val frameContainer = ViewBindings.findChildViewById<View>(view, R.id.frameContainer) ?: missingView(view, R.id.frameContainer)
        // dateText and the three units are searched inside frameContainer, not the outer root, and
        // each one is required there.
        val dateText = ViewBindings.findChildViewById(frameContainer, R.id.dateText) as MDTextView?
            ?: missingView(frameContainer, R.id.dateText)
        val unitHour = ViewBindings.findChildViewById(frameContainer, R.id.unitHour) as ValvaRexUnitView?
            ?: missingView(frameContainer, R.id.unitHour)
        val unitMin = ViewBindings.findChildViewById(frameContainer, R.id.unitMin) as ValvaRexUnitView?
            ?: missingView(frameContainer, R.id.unitMin)
        val unitSec = ViewBindings.findChildViewById(frameContainer, R.id.unitSec) as ValvaRexUnitView?
            ?: missingView(frameContainer, R.id.unitSec)
        val frame = LayoutClockFlipFrameBinding(frameContainer as ConstraintLayout, dateText, unitHour, unitMin, unitSec)
        ViewBindings.findChildViewById(view, R.id.settingButton) as SettingButton? ?: missingView(view, R.id.settingButton)
        ViewBindings.findChildViewById(view, R.id.toolboxButton) as ToolboxButton? ?: missingView(view, R.id.toolboxButton)
        ViewBindings.findChildViewById(view, R.id.toolboxCapsule) as ToolboxFloatingCapsule?
        view as ConstraintLayout
        // view was cast to ConstraintLayout on the previous line, which smart-casts it for this
        // constructor and throws ClassCastException if the root is another type.
        binding = LayoutClockFlipV2Binding(view, brandIcon, frame)

        // 根据屏幕宽度（dp）与方向计算时钟缩放比例
        val scale: Float
        // Four cases by smallestScreenWidthDp and orientation; a phone in portrait 1080 px wide at
        // density 3 is 360 dp, giving 360 / 300 = 1.2.
        if (resources.configuration.smallestScreenWidthDp >= 600) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Example: 1600 x 2560 px at density 2 gives 1280 / 600 ≈ 2.13 and 800 / 400 =
                // 2.0, so scale is 2.0.
                val displayMetrics = resources.displayMetrics
                val widthPx = displayMetrics.widthPixels.toFloat()
                val density = displayMetrics.density
                // Tablet portrait takes the smaller of height in dp over 600 and width in dp over
                // 400.
                scale = minOf(displayMetrics.heightPixels.toFloat() / density / 600f, widthPx / density / 400f)
            } else {
                val displayMetrics = resources.displayMetrics
                // Tablet landscape divides width in dp by 700; 1280 dp gives about 1.83.
                scale = displayMetrics.widthPixels / displayMetrics.density / 700f
            }
        } else if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            val displayMetrics = resources.displayMetrics
            // Phone landscape divides width in dp by 600; 780 dp gives 1.3.
            scale = displayMetrics.widthPixels / displayMetrics.density / 600f
        } else {
            val displayMetrics = resources.displayMetrics
            scale = displayMetrics.widthPixels / displayMetrics.density / 300f
        }
        clockScale5 = scale

        // Called only after binding and clockScale5 are assigned.
        super.findViews()
        dateText.typeface = FontLoader.load("Oxanium-ExtraBold.ttf")
        dateText.letterSpacing = 0.49f
        unitHour.setUnitText("HOUR")
        unitMin.setUnitText("MIN")
        unitSec.setUnitText("SEC")
        // The ticker may not have a value yet; then this first bindClockData is skipped.
        val timeChange = ClockTicker.secondTicker.timeData.value as TimeChange?
        if (timeChange != null) {
            bindClockData(timeChange, false)
        }
        val showSeconds = ClockSettings.getBoolean(ClockSettings.displayValvaRexSec, lockScreenDisplay)
        // Posted, so it runs on a later main-thread message rather than inside the constructor,
        // with immediate set to true.
        post { animateUnits(showSeconds, true) }
        applyUiConfig()
    }

    // ======             数据绑定 (BaseClockView → Binding)              ======

    override fun bindClockData(timeChange: TimeChange, fromUserInteraction: Boolean) {
        // Fields come from the inherited calendar rather than from timeChange; fromUserInteraction
        // is only forwarded to each unit's setValue.
        val frame = binding.frameContainer

        // date & week
        frame.dateText.setTextOpt(
            "${DateFormats.dateFormat.format(calendar.time)} ${WeekdayNames.names[ViewUtils.weekdayIndex(calendar)]}"
        )

        val cal = calendar
        val hourEnabled = isHourEnabled()

        val unitHour = frame.unitHour
        // hourOf receives the isHourEnabled flag, and setHourRule gets its negation, so the hour
        // rule is switched on exactly when that flag is false.
        unitHour.setValue(ViewUtils.hourOf(cal, hourEnabled), fromUserInteraction)
        unitHour.setHourRule(!hourEnabled)
        unitHour.setHourRuleText(ViewUtils.hourRuleText(cal))
        frame.unitMin.setValue(cal.get(Calendar.MINUTE), fromUserInteraction)
        frame.unitSec.setValue(cal.get(Calendar.SECOND), fromUserInteraction)
    }

    // ======             时钟信息 (BaseClockView)               ======

    override fun getClockInfo(): ClockSkin = ClockSkin.flip
    /**
     * Fixed at construction; a later configuration change does not recompute it within this
     * instance.
     */
    override val clockScale: Float get() = clockScale5

    /**
     * Each observeBoolean ties one setting key, scoped by lockScreenDisplay, to the observer field
     * that routes it.
     */
    override fun refreshSettings() {
        super.refreshSettings()
        ClockSettings.observeBoolean(
            ClockSettings.displayValvaRexSec,
            lockScreenDisplay,
            unitObserver
        )
        ClockSettings.observeBoolean(
            ClockSettings.displayValvaRexUnit,
            lockScreenDisplay,
            numberObserver
        )

        ClockSettings.observeBoolean(
            ClockSettings.displayValvaRexCard,
            lockScreenDisplay,
            flipObserver
        )
    }

    override fun removeListeners() {
        super.removeListeners()
        // Passes the same observer instances used in refreshSettings, keyed by setting but not by
        // lockScreenDisplay.
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayValvaRexSec, unitObserver)
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayValvaRexUnit, numberObserver)
        ClockSettings.observeBooleanAllScopes(ClockSettings.displayValvaRexCard, flipObserver)
    }

    /**
     * immediate is passed through unchanged to SecondsAnimator's show or hide, together with the
     * frame and all three units.
     */
    fun animateUnits(visible: Boolean, immediate: Boolean) {
        // Wide layouts pass 6, others 5, both sized by clockScale. show runs when visible, hide
        // when hidden.
        val animation = if (ViewUtils.isWideLayout(context)) SecondsAnimator(6, clockScale) else SecondsAnimator(5, clockScale)
        val frame = binding.frameContainer

        if (visible) {
            animation.show(
                frame,
                frame.unitHour,
                frame.unitMin,
                frame.unitSec,
                immediate
            )
        } else {
            animation.hide(
                frame,
                frame.unitHour,
                frame.unitMin,
                frame.unitSec,
                immediate
            )
        }
    }

    // ======             UI Config        ======

    override fun applyUiConfig() {
        super.applyUiConfig()
        val frame = binding.frameContainer
        // All three units share the one uiConfig object held by the base class.
        frame.unitHour.uiConfig = uiConfig
        frame.unitMin.uiConfig = uiConfig
        frame.unitSec.uiConfig = uiConfig

        val theme: ClockTheme = uiConfig.resolve().theme
        val dateText = frame.dateText
        val brandIcon = binding.brandIcon
        // Branches on the ClockTheme ordinal: 2 and 3 get the dark icon with white date text, 1
        // the light icon with dark grey text, and any other ordinal leaves both as they were.
        when (theme.ordinal) {
            2, 3 -> {
                brandIcon.setImageResource(R.drawable.ic_solviria_flip_dark)
                dateText.setTextColor(0xFFFFFFFF.toInt())
            }
            1 -> {
                brandIcon.setImageResource(R.drawable.ic_solviria_flip_light)
                dateText.setTextColor(0xFF333333.toInt())
            }
            else -> {}
        }
    }

    // ======             锁屏         ======

    override fun onLockScreenUpdated(_lockScreenDisplay: Boolean) {
        val frame = binding.frameContainer
        val root = frame.root
        // Starts from a clone of the frame root's current constraints, so only dateText's
        // visibility differs when applied.
        val set = LayoutConstraints()
        set.clone(root)
        val id = frame.dateText.id
        set.getConstraint(id).propertySet.visibility =
            if (_lockScreenDisplay) View.VISIBLE else View.GONE
        val transition: BaseTransition = DefaultTransition()
        transition.duration = 300L
        // Must come before applyTo so the transition records the old layout and animates to the
        // new one over 300 ms.
        TransitionManager.beginDelayedTransition(root, transition)
        set.applyTo(root)
    }

    /**
     * Touches both digits of each of the three units, six flip views in total: each gets
     * flipEnabled, a shadow alpha fade, four number views hidden or shown, and a card line colour
     * animation.
     */
    fun fadeNumbers(enabled: Boolean, immediate: Boolean) {
        val frame = binding.frameContainer
        val nums = arrayOf(
            frame.unitHour,
            frame.unitMin,
            frame.unitSec
        )
        nums.forEach { n ->

            val animate = !immediate
            val unitBinding = n.binding
            //数字
            val nums_v = arrayOf(
                unitBinding.unitFirst,
                unitBinding.unitSecond
            )

            nums_v.forEach { it ->
                it.flipEnabled = enabled
                // 0 ms when immediate, so the animators jump straight to their end values.
                val duration = if (animate) 300L else 0L
                val numBinding = it.binding
                //透明度渐变
                val alphaFlip = numBinding.shadow.animate()
                    .alpha(if (enabled) 1f else 0f)
                alphaFlip.setDuration(duration)
                alphaFlip.start()
                //数字颜色渐变
                val scrambleNumbers =
                    arrayOf(
                        numBinding.baseNumberView,
                        numBinding.oldNumberView,
                        numBinding.topNumberView,
                        numBinding.bottomNumberView
                    )
                // Hidden when the setting is off; animate is false when immediate.
                scrambleNumbers.forEach { number ->
                    number.setHidden(!enabled, animate)
                }

                //卡片颜色渐变
                val colorCard = numBinding.line

                // If the line's background is not a ColorDrawable, the start colour falls back to
                // getTextColor of the opposite state. flipEnabled was already set to enabled
                // above, so !it.flipEnabled is the old state and the end colour is the new one's.
                val flipcardBg = colorCard.background as? ColorDrawable
                ObjectAnimator.ofArgb(
                    colorCard,
                    "backgroundColor",
                    flipcardBg?.color ?: it.getTextColor(!it.flipEnabled),
                    it.getTextColor(it.flipEnabled)
                ).apply {
                    // Right side is the local 300 or 0 ms value, since a local val shadows the
                    // animator's own duration property inside apply; this@apply makes the left
                    // side the animator's.
                    this@apply.duration = duration
                    start()
                }
            }
        }
    }

    // ======         单位标签可见性 (非立即模式时使用 LayoutTransition 实现缩放动画)       ======
    fun setUnitTextVisibility(visible: Boolean, animation: Boolean) {
        // With animation false, each unit root gets a LayoutTransition that scales the label in or
        // out over 200 ms; with true, the transition is cleared and the change is instant.
        // FlipSettingObserver passes false, so setting changes take the scaled path.
        val frame = binding.frameContainer
        val allUnits = arrayOf(
            frame.unitHour,
            frame.unitMin,
            frame.unitSec
        )

        allUnits.forEach { unit ->
            val binding = unit.binding
            if (!animation) {
                //为容器设置显示/隐藏时的缩放过渡动画
                val animation = LayoutTransition().apply {
                    // Target is null here; LayoutTransition supplies the appearing or disappearing
                    // child when it runs.
                    val animationVisible = ObjectAnimator.ofFloat(null, "scaleY", 1f, 0f).apply {
                        duration = 200L
                        addListener(UnitVisibilityListener(unit, 0))
                    }

                    this.setAnimator(LayoutTransition.DISAPPEARING, animationVisible)

                    val animationVisible1 = ObjectAnimator.ofFloat(null, "scaleY", 0f, 1f).apply {
                        duration = 200L
                        // Listeners with modes 2 and then 1 are added, and Animator notifies them
                        // in the order they were added.
                        addListener(UnitVisibilityListener(unit, 2))
                        addListener(UnitVisibilityListener(unit, 1))
                    }

                    this.setAnimator(LayoutTransition.APPEARING, animationVisible1)
                }
                // Installed before the visibility change below, so that change is what the
                // transition animates.
                binding.root.layoutTransition = animation
            } else {
                //直接切换，不带动画
                binding.root.layoutTransition = null
            }
            // GONE rather than INVISIBLE, so the label gives up its space in the unit layout.
            binding.unitTextView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
