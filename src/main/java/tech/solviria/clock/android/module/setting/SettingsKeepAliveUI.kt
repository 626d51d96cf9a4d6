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
import androidx.lifecycle.f1_2
import tech.solviria.clock.android.module.setting.view.SwitchItem
import tech.solviria.clock.android.widget.MDToolbar
import tech.solviria.mdclock_android.R
import utils.ViewUtils

class SettingsKeepAliveUI : AppCompatActivity() {


    lateinit var binding: f1_2


    companion object {

        const val DEFAULT_INT = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        ViewUtils.enableEdgeToEdge(this)

        val root = layoutInflater.inflate(R.layout.activity_keep_alive_setting, null, false)

        // Looks up a required child of the inflated layout and fails with its resource name when absent
        fun findRequiredView(id: Int): View =
            com.bumptech.glide.c_2.g(root, id) as View?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val backgroundRuningCard = findRequiredView(R.id.backgroundRuningCard) as ConstraintLayout
        val backgroundRuningPermissionGuide = findRequiredView(R.id.backgroundRuningPermissionGuide) as TextView
        findRequiredView(R.id.extraOptionsHint) as TextView
        findRequiredView(R.id.hintDescView) as TextView
        findRequiredView(R.id.hintTitleView) as TextView
        val ignoreBatterySetting = findRequiredView(R.id.ignoreBatterySetting) as SwitchItem
        findRequiredView(R.id.llSettings) as LinearLayout
        findRequiredView(R.id.mustneedPermissions) as TextView
        val systemOverlaySetting = findRequiredView(R.id.systemOverlaySetting) as SwitchItem
        val toolbar = findRequiredView(R.id.toolbar) as MDToolbar
        // The layout root must be a ConstraintLayout, or this cast throws.
        val contentRoot = root as ConstraintLayout

        // The casts below depend on this argument order: b card, c guide text, d battery switch, e
        // overlay switch, f toolbar.
        binding = f1_2(
            contentRoot,
            backgroundRuningCard,
            backgroundRuningPermissionGuide,
            ignoreBatterySetting,
            systemOverlaySetting,
            toolbar,
            5
        )
        setContentView(contentRoot)
        ViewUtils.setLightStatusBar(window, true)

        // ---- Navigation Bar ----
        MDToolbar.setup(binding.f as MDToolbar, ViewUtils.getStr(R.string.background_permission), ActionInvoker(this, 7))

        // ---- Gradient ----
        val gradient = GradientDrawable().apply {
            // A vertical fade from a light tint at the top to white at the bottom, with 20dp
            // rounded corners.
            colors = intArrayOf(
                0xFFF7FAFD.toInt(),
                Color.WHITE
            )
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            cornerRadius = ViewUtils.dp(20).toFloat()
        }
        (binding.b as ConstraintLayout).background = gradient


        // ignore switch
        (binding.d as SwitchItem).apply {
            // The switch only mirrors the system state, so its change callback does nothing.
            bindSwitch(ViewUtils.isBackgroundRunIgnored(this@SettingsKeepAliveUI)) {
                // do nothing
            }
            // The switch itself is disabled. Taps are handled by the item's click listener
            // instead.
            setSwitchEnabled(false)
            setOnClickListener(KeepAliveClickListener(this@SettingsKeepAliveUI, 0))
        }

        (binding.e as SwitchItem).apply {
            // The overlay state is read from the system each time and never stored here.
            val isOverlayPermissionGranted = Settings.canDrawOverlays(this@SettingsKeepAliveUI)
            bindSwitch(isOverlayPermissionGranted) {
                // do nothing
            }
            setSwitchEnabled(false)
            setOnClickListener(KeepAliveClickListener(this@SettingsKeepAliveUI, 1))
        }

        (binding.c as TextView).setOnClickListener(KeepAliveClickListener(this@SettingsKeepAliveUI, 2))

    }

    /**
     * Both states are re-read so that changes made while this screen was paused show up when it
     * returns. Without this the switches stay stale.
     */
    override fun onResume() {
        super.onResume()

        (binding.d as SwitchItem).setChecked(ViewUtils.isBackgroundRunIgnored(this))

        val isOverlayPermissionGranted = Settings.canDrawOverlays(this@SettingsKeepAliveUI)
        (binding.e as SwitchItem).setChecked(isOverlayPermissionGranted)

    }

}
