/*
 * A small clickable pill, shown over the clock, that pairs a timer ring with a text label for the
 * shared general timer and opens the toolbox when tapped. Timer states reach the private observer
 * either from the view model's LiveData while the capsule is attached, or directly through
 * onStatusChanged. Each state updates the ring, the label text and alphaMultiple. Assigning
 * uiConfig restyles the background, padding and text colour for the resolved clock style and
 * theme, overriding the padding set in init.
 */
package tech.solviria.clock.android.module.clock

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import app.clock.ui.ClickActions
import app.clock.ui.TimerRingView
import app.clock.ui.preferenceDependencyProvider
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockStyle
import tech.solviria.clock.android.models.ClockTheme
import tech.solviria.clock.android.module.toolbox.GeneralTimerState
import tech.solviria.clock.android.module.toolbox.GeneralTimerStatus
import tech.solviria.clock.android.module.toolbox.ToolboxViewModel
import tech.solviria.clock.android.module.toolbox.formatTime
import tech.solviria.mdclock_android.R
import utils.ViewUtils

@SuppressLint("ViewConstructor")
class ToolboxFloatingCapsule(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayoutCompat(context, attrs) {


    // region view
    private val iconView = TimerRingView(context)
    private val label = AppCompatTextView(context, null).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }
    // endregion

    // region dependency
    private val toolboxVM by lazy { preferenceDependencyProvider<ToolboxViewModel>() }
    // endregion

    // region state
    var alphaMultiple = ZERO_VALUE.toFloat()
        get() = field
        /**
         * Only this class may change the value, and each change requests a redraw.
         */
        private set(value) {
            field = value
            invalidate()
        }
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            iconView?.uiConfig = value
            // PHYSICAL style uses a drawable background with 13dp padding, where only LIGHT gets
            // the light variant and every other theme gets the dark one. Any other style builds a
            // fixed translucent rounded rectangle with a 16dp corner radius and 6dp padding.
            when (uiConfig.resolve().style) {
                ClockStyle.PHYSICAL -> {
                    setBackgroundResource(
                        when (uiConfig.resolve().theme) {
                            ClockTheme.LIGHT -> {
                                R.drawable.bg_toolbox_capsule_physical_light
                            }

                            else -> {
                                R.drawable.bg_toolbox_capsule_physical_dark
                            }
                        }
                    )
                    ViewUtils.dpToPx(13).also { spacing ->
                        setPadding(spacing, spacing, spacing, spacing)
                    }
                }

                else -> {
                    background = GradientDrawable().apply {
                        setColor((0x331C1C1F).toInt())
                        cornerRadius = ViewUtils.dpToPxF(16).toFloat()
                    }
                    ViewUtils.dpToPx(6).also { spacing ->
                        setPadding(spacing, spacing, spacing, spacing)
                    }
                }
            }
            // Dark text is used only for PHYSICAL with LIGHT; every other style and theme
            // combination gets white, so it matches the background chosen above.
            label.setTextColor(
                when {
                    uiConfig.resolve().style == ClockStyle.PHYSICAL -> {
                        when (uiConfig.resolve().theme) {
                            ClockTheme.LIGHT -> 0xFF1C1C1C.toInt()
                            else -> Color.WHITE
                        }
                    }

                    else -> Color.WHITE
                }
            )
        }
    // endregion

    // region life cycle

    private val toolboxObserver = Observer<GeneralTimerState> { state ->
        alphaMultiple = if (state.status == GeneralTimerStatus.IDLE) 0f else 1f
        iconView.update(state)
        // The label is rewritten from the state's startTime on every update, including idle
        // states.
        label.text = formatTime(false, state.startTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is lifecycle-blind, so the removal in onDetachedFromWindow is required to
        // stop updates and release the capsule.
        toolboxVM.generalTimerState.observeForever(toolboxObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        toolboxVM.generalTimerState.removeObserver(toolboxObserver)
    }
    // endregion


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The capsule starts fully transparent.
        alpha = ZERO_VALUE.toFloat()
        // Default 6dp padding holds until uiConfig is assigned, which replaces it with 13dp or 6dp
        // depending on style.
        ViewUtils.dpToPx(6).also {
            setPadding(it, it, it, it)
        }
        LinearLayoutCompat.LayoutParams(
            ViewUtils.dpToPx(20),
            ViewUtils.dpToPx(20)
        ).also {
            // The ring is a fixed 20dp square, so its size does not depend on the label.
            addView(iconView, it)
        }
        LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            // The 6dp start margin separates the label from the ring.
            it.marginStart = ViewUtils.dpToPx(6)
            addView(label, it)
        }
        setOnClickListener {
            ClickActions.openToolbox(context)
        }
    }

    companion object {
        private const val ZERO_VALUE = 0

        /**
         * Routes a state through the same observer the LiveData uses, so a caller can drive a
         * capsule that is not attached and thus not subscribed.
         */
        fun onStatusChanged(capsule: ToolboxFloatingCapsule, state: GeneralTimerState) {
            capsule.toolboxObserver.onChanged(state)
        }
    }
}
