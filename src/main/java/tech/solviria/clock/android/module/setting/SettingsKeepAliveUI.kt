/*
 * Shows whether the app may ignore battery optimisation and draw over other apps, using two
 * switches that only mirror the current state. Both switches are disabled with empty change
 * callbacks, so taps go to KeepAliveClickListener instead: index 0 for battery, 1 for overlay, 2
 * for the guide text. onCreate sets the initial states and a rounded gradient card. onResume reads
 * both permissions again, so the switches catch up after the user returns from system settings.
 */
package tech.solviria.clock.android.module.setting

import app.clock.ui.ActionInvoker
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.ActivityKeepAliveSettingBinding
import utils.ViewUtils

class SettingsKeepAliveUI : AppCompatActivity() {


    /**
     * Set in onCreate and read again in onResume, which always runs after it.
     */
    lateinit var binding: ActivityKeepAliveSettingBinding


    companion object {

        const val DEFAULT_INT = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        ViewUtils.enableEdgeToEdge(this)

        val root = layoutInflater.inflate(R.layout.activity_keep_alive_setting, null, false)

        // Looks up a required child of the inflated layout and fails with its resource name when absent
        fun findRequiredView(id: Int): View =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val backgroundRuningCard = findRequiredView(R.id.backgroundRuningCard) as ConstraintLayout
        val backgroundRuningPermissionGuide = findRequiredView(R.id.backgroundRuningPermissionGuide) as TextView
        // Discarded casts still fail at startup if these views go missing or change type.
        findRequiredView(R.id.extraOptionsHint) as TextView
        findRequiredView(R.id.hintDescView) as TextView
        findRequiredView(R.id.hintTitleView) as TextView
        val ignoreBatterySetting = findRequiredView(R.id.ignoreBatterySetting) as SwitchItem
        findRequiredView(R.id.llSettings) as LinearLayout
        findRequiredView(R.id.mustneedPermissions) as TextView
        val systemOverlaySetting = findRequiredView(R.id.systemOverlaySetting) as SwitchItem
        val toolbar = findRequiredView(R.id.toolbar) as MDToolbar
        val contentRoot = root as ConstraintLayout

        // Positional arguments whose order must match the binding constructor.
        binding = ActivityKeepAliveSettingBinding(
            contentRoot,
            backgroundRuningCard,
            backgroundRuningPermissionGuide,
            ignoreBatterySetting,
            systemOverlaySetting,
            toolbar
        )
        setContentView(contentRoot)
        ViewUtils.setLightStatusBar(window, true)

        // ---- Navigation Bar ----
        MDToolbar.setup(binding.toolbar as MDToolbar, ViewUtils.getStr(R.string.background_permission), ActionInvoker(this, 7))

        // ---- Gradient ----
        val gradient = GradientDrawable().apply {
            // Two stops fade vertically from a pale tint at the top to white at the bottom.
            colors = intArrayOf(
                0xFFF7FAFD.toInt(),
                Color.WHITE
            )
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            // ViewUtils.dp(20) is converted to float because cornerRadius takes pixels as a float.
            cornerRadius = ViewUtils.dp(20).toFloat()
        }
        (binding.backgroundRuningCard as ConstraintLayout).background = gradient


        // ignore switch
        (binding.ignoreBatterySetting as SwitchItem).apply {
            // The initial state comes from ViewUtils.isBackgroundRunIgnored, and the empty
            // callback means toggling never changes anything by itself.
            bindSwitch(ViewUtils.isBackgroundRunIgnored(this@SettingsKeepAliveUI)) { _, _ ->
                // do nothing
            }
            // With the switch disabled, a tap on the row reaches the row's click listener with
            // index 0.
            setSwitchEnabled(false)
            setOnClickListener(KeepAliveClickListener(this@SettingsKeepAliveUI, 0))
        }

        (binding.systemOverlaySetting as SwitchItem).apply {
            // Settings.canDrawOverlays reports whether this app currently holds the
            // draw-over-other-apps permission.
            val isOverlayPermissionGranted = Settings.canDrawOverlays(this@SettingsKeepAliveUI)
            bindSwitch(isOverlayPermissionGranted) { _, _ ->
                // do nothing
            }
            setSwitchEnabled(false)
            setOnClickListener(KeepAliveClickListener(this@SettingsKeepAliveUI, 1))
        }

        (binding.backgroundRuningPermissionGuide as TextView).setOnClickListener(KeepAliveClickListener(this@SettingsKeepAliveUI, 2))

    }

    /**
     * Runs after onCreate and each time the activity comes back to the foreground, such as after a
     * settings screen opened from a tap.
     */
    override fun onResume() {
        super.onResume()

        (binding.ignoreBatterySetting as SwitchItem).setChecked(ViewUtils.isBackgroundRunIgnored(this))

        // setChecked only updates the shown state, and the callbacks bound in onCreate stay in
        // place.
        val isOverlayPermissionGranted = Settings.canDrawOverlays(this@SettingsKeepAliveUI)
        (binding.systemOverlaySetting as SwitchItem).setChecked(isOverlayPermissionGranted)

    }

}
