/*
 * Builds the framed digital clock face. The constructor inflates the framed layout, checks its
 * required children, wraps the frame, centre block and shadow view into frameBinding, and passes
 * the centre block to the base class. The centre block gets 60 dp padding and smaller digit units
 * than the plain face, and the whole frame is scaled by clockScale. applyUiConfig swaps the frame
 * background, shadow and brand icon per theme after the base class has set the text colours.
 */
package app.clock.view2

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clock.binding.DigitalCenterBinding
import app.skin.ClockSkin
import androidx.viewbinding.ViewBindings
import tech.solviria.mdclock_android.databinding.LayoutDigitalFrameBinding
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.mdclock_android.R
import utils.ViewUtils
import utils.ViewUtils.dp

/**
 * Framed digital clock face ([ClockType.DIGITAL_FRAME]) built from `layout_clock_digital_frame`.
 */
class DigitalFrameClockView(context: Context) : BaseDigitalClockView(context, null, 0) {

    override val type = ClockType.DIGITAL_FRAME
    // Holds the frame's centre binding and the shadow view for the theme-dependent backgrounds.
    private val frameBinding: LayoutDigitalFrameBinding
    override val centerBinding: DigitalCenterBinding

    /**
     * Uses the same scheme as the plain face but with larger reference widths. A 392.7 dp portrait
     * phone gives 392.7/290, about 1.35, landscape divides the width by 560, and tablets keep
     * min(height/520, width/320).
     */
    override val clockScale: Float
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val dm = resources.displayMetrics
            if (resources.configuration.smallestScreenWidthDp >= 600) {
                val displayWidthDp = dm.widthPixels / dm.density
                minOf(dm.heightPixels / dm.density / 520f, displayWidthDp / 320f)
            } else {
                dm.widthPixels / dm.density / 290f
            }
        } else {
            resources.displayMetrics.widthPixels / resources.displayMetrics.density / 560f
        }
    override fun getClockInfo(): ClockSkin =
        ClockSkin.digitalFrame

    override fun applyUiConfig() {
        // super runs first, so the text colours and the digit units' uiConfig are set before the
        // frame backgrounds change.
        super.applyUiConfig()

        when (uiConfig.resolve().theme) {
            // Only LIGHT selects the light frame. FLUORESCENT_GREEN falls through to the dark
            // frame, shadow and icon while keeping the near-black foreground set by the base
            // class.
            ClockTheme.LIGHT,
            -> {
                frameBinding.frameContainer.root.setBackgroundResource(R.drawable.bg_clock_digital_frame_light)
                frameBinding.shadowView.setBackgroundResource(R.drawable.bg_digital_frame_shadow)
                brandIcon?.setImageResource(R.drawable.ic_solviria_digital_frame_light)
            }

            else -> {
                frameBinding.frameContainer.root.setBackgroundResource(R.drawable.bg_clock_digital_frame_dark)
                frameBinding.shadowView.setBackgroundResource(R.drawable.bg_digital_frame_shadow_dark)
                brandIcon?.setImageResource(R.drawable.ic_solviria_digital_frame_dark)
            }
        }
    }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_digital_frame, this, false)
        addView(root)
        // Every required child of the layout has to be present.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.brandIcon) ?: missing(R.id.brandIcon)
        val digitalFrame = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.digitalFrame) ?: missing(R.id.digitalFrame)
        val frameContainer = ViewBindings.findChildViewById<View>(root, R.id.frameContainer) ?: missing(R.id.frameContainer)
        val center = DigitalCenterBinding.bind(frameContainer)
        ViewBindings.findChildViewById<SettingButton>(root, R.id.settingButton) ?: missing(R.id.settingButton)
        val shadowView = ViewBindings.findChildViewById<View>(root, R.id.shadowView) ?: missing(R.id.shadowView)
        ViewBindings.findChildViewById<ToolboxButton>(root, R.id.toolboxButton) ?: missing(R.id.toolboxButton)
        ViewBindings.findChildViewById<ToolboxFloatingCapsule>(root, R.id.toolboxCapsule) ?: missing(R.id.toolboxCapsule)
        // frameBinding is built from the views looked up above so that applyUiConfig can reach the
        // frame container's root and the shadow view.
        frameBinding = LayoutDigitalFrameBinding(digitalFrame, center, shadowView)
        // Both bindings must be set before findViews, which reads centerBinding.
        centerBinding = center
        // 60dp inner padding on all sides of the centre block.
        val framePadding = 60.dp.toInt()
        centerBinding.root.setPadding(framePadding, framePadding, framePadding, framePadding)
        findViews()

        centerBinding.hourUnit.setDigitLayout(60.dp.toInt(), 100.dp.toInt(), 4.dp.toInt(), 100.dp)
        centerBinding.minuteUnit.setDigitLayout(60.dp.toInt(), 100.dp.toInt(), 4.dp.toInt(), 100.dp)

        // Unlike the plain face, the scale is applied to digitalFrame rather than to the centre
        // block's root.
        ViewUtils.applyScale(digitalFrame, clockScale)
    }
}
