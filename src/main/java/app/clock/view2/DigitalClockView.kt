/*
 * Builds the plain digital clock face. The constructor inflates the layout, checks that the
 * required children exist, binds the centre block and hands it to the base class through
 * centerBinding before findViews runs. It then gives both digit units the same layout and scales
 * the centre block by clockScale, which depends on orientation and screen width. applyUiConfig
 * adds only the brand icon choice on top of the base class's colour handling.
 */
package app.clock.view2

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.clock.binding.DigitalCenterBinding
import app.skin.ClockSkin
import androidx.viewbinding.ViewBindings
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.models.ClockType
import tech.solviria.clock.android.module.clock.SettingButton
import tech.solviria.clock.android.module.clock.ToolboxButton
import tech.solviria.clock.android.module.clock.ToolboxFloatingCapsule
import tech.solviria.mdclock_android.R
import utils.ViewUtils
import utils.ViewUtils.dp

/**
 * Digital clock face ([ClockType.DIGITAL]) built from `layout_clock_digital`.
 */
class DigitalClockView(context: Context) : BaseDigitalClockView(context, null, 0) {

    override val type: ClockType = ClockType.DIGITAL
    override val centerBinding: DigitalCenterBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_digital, this, false)
        addView(root)
        // Every required child of the layout has to be present.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Only presence is checked here; brandIcon itself is assigned later by findViews through
        // findViewById.
        ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.brandIcon) ?: missing(R.id.brandIcon)
        val frameContainer = ViewBindings.findChildViewById<View>(root, R.id.frameContainer) ?: missing(R.id.frameContainer)
        val center = DigitalCenterBinding.bind(frameContainer)
        ViewBindings.findChildViewById<SettingButton>(root, R.id.settingButton) ?: missing(R.id.settingButton)
        ViewBindings.findChildViewById<ToolboxButton>(root, R.id.toolboxButton) ?: missing(R.id.toolboxButton)
        ViewBindings.findChildViewById<ToolboxFloatingCapsule>(root, R.id.toolboxCapsule) ?: missing(R.id.toolboxCapsule)
        // This must be set before findViews, because the base findViews reads centerBinding to
        // assign typefaces.
        centerBinding = center
        findViews()

        centerBinding.hourUnit.setDigitLayout(78.dp.toInt(), 130.dp.toInt(), 8.dp.toInt(), 125.dp)
        centerBinding.minuteUnit.setDigitLayout(78.dp.toInt(), 130.dp.toInt(), 8.dp.toInt(), 125.dp)

        ViewUtils.applyScale(centerBinding.root, clockScale)
    }

    /**
     * The scale is the display width in dp divided by a reference width. On a portrait phone, 1080
     * px at density 2.75 is about 392.7 dp, and dividing by 250 gives about 1.57. Portrait tablets
     * (smallest width 600 dp or more) take the smaller of height/520 and width/320, so 800x1280 dp
     * gives min(2.46, 2.5) = 2.46.
     */
    override val clockScale: Float
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val dm = resources.displayMetrics
            if (resources.configuration.smallestScreenWidthDp >= 600) {
                val displayWidthDp = dm.widthPixels / dm.density
                minOf(dm.heightPixels / dm.density / 520f, displayWidthDp / 320f)
            } else {
                dm.widthPixels / dm.density / 250f
            }
        } else {
            // Landscape uses width/520 regardless of screen size.
            resources.displayMetrics.widthPixels / resources.displayMetrics.density / 520f
        }
    override fun getClockInfo(): ClockSkin =
        ClockSkin.digital

    override fun applyUiConfig() {
        super.applyUiConfig()

        // LIGHT and FLUORESCENT_GREEN, the themes the base class gives a near-black foreground,
        // take the light brand icon.
        when (uiConfig.resolve().theme) {
            ClockTheme.LIGHT,
            ClockTheme.FLUORESCENT_GREEN,
            -> {
                brandIcon?.setImageResource(R.drawable.ic_solviria_digital_light)
            }

            else -> {
                brandIcon?.setImageResource(R.drawable.ic_solviria_digital_dark)
            }
        }
    }
}
