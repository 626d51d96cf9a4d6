/*
 * Banner view that inflates its hint layout into itself and binds the root, the goPro image and
 * the hint text. Whenever uiConfig is assigned, the banner restyles them from the resolved config.
 * A light theme gets the dark banner with white text. Any other theme gets the light banner with
 * dark grey text. Each case uses its own tint on goPro.
 */
package tech.solviria.clock.android.module.clock

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings

import app.skin.ClockUiConfig

import app.runtime.UiConfigurable

import tech.solviria.mdclock_android.databinding.LayoutClockPaidHintBinding

import tech.solviria.mdclock_android.R

class ClockPaidHintView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), UiConfigurable {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The default value skips the setter, so the banner keeps the layout's own styling until the
     * first assignment.
     */
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            applyUiConfig()
        }

    val binding: LayoutClockPaidHintBinding

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_clock_paid_hint, this, false)
        addView(root)
        fun <T : View> id(id: Int): T = (ViewBindings.findChildViewById(root, id) as T?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        val goProText = id<ImageView>(R.id.goPro)
        val hintText = id<TextView>(R.id.hintText)
        // Looked up only so that a layout missing the icon fails here with the view's name. The
        // result is not kept.
        id<AppCompatImageView>(R.id.icon)
        // root is cast to ConstraintLayout, so the layout's top view must be one.
        binding = LayoutClockPaidHintBinding(
            root as ConstraintLayout, goProText, hintText
        )
    }

    override fun applyUiConfig() {
        // The theme tested below is the one after resolve(), not the raw config's value.
        val resolved = uiConfig.resolve()

        if (resolved.theme.isLight()) {
            binding.root.setBackgroundResource(R.drawable.bg_unlock_banner_dark)
            binding.hintText.setTextColor(0xFFFFFFFF.toInt())
            binding.goPro.imageTintList = ColorStateList.valueOf(0xFF88909E.toInt())
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_unlock_banner_light)
            binding.hintText.setTextColor(0xFF333333.toInt())
            binding.goPro.imageTintList = ColorStateList.valueOf(0xFF848F9F.toInt())
        }
    }
}
