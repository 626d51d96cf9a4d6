/*
 * A toolbox launcher button that opens the toolbox on click and overlays a timer ring showing the
 * shared general timer. The ring stays transparent while the timer is idle and is fully opaque
 * otherwise, and it is redrawn from every state the view model publishes. The button subscribes to
 * that LiveData only between attach and detach, so the ring follows the timer only while the
 * button is on screen.
 */
package tech.solviria.clock.android.module.clock

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.clock.ui.ClickActions
import app.clock.ui.TimerRingView
import app.clock.ui.preferenceDependencyProvider
import tech.solviria.clock.android.module.toolbox.GeneralTimerState
import tech.solviria.clock.android.module.toolbox.GeneralTimerStatus
import tech.solviria.clock.android.module.toolbox.ToolboxViewModel
import tech.solviria.clock.android.widget.MDButton
import tech.solviria.mdclock_android.R

@SuppressLint("ViewConstructor")
class ToolboxButton(
    context: Context, attrs: AttributeSet?,
) : MDButton(context, attrs, 0) {
    /**
     * Resolved on first access, which is the first attach, rather than during construction.
     */
    private val toolboxVM by lazy { preferenceDependencyProvider<ToolboxViewModel>() }
    val iconView = TimerRingView(context).apply {
        alpha = ZERO_VALUE.toFloat()
    }
    /**
     * Opacity is all or nothing: alpha 0 for IDLE and 1 for every other status, with no fade
     * between them.
     */
    private val toolboxObserver = Observer<GeneralTimerState> { state ->
        iconView.alpha = if (state.status == GeneralTimerStatus.IDLE) ZERO_VALUE.toFloat() else 1f
        iconView.update(state)
    }

    init {
        setIcon(R.drawable.ic_icon_toolbox_20)
        setOnClickListener {
            ClickActions.openToolbox(context)
        }
        val iconLp = FrameLayout.LayoutParams(iconSize, iconSize).apply {
            gravity = Gravity.CENTER
        }
        addView(iconView, iconLp)
    }

    // region LifeCycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycle owners, so the matching removal on detach is what stops
        // updates and releases this view.
        toolboxVM.generalTimerState.observeForever(toolboxObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        toolboxVM.generalTimerState.removeObserver(toolboxObserver)
    }
    // endregion

    // May run from the super constructor, before iconView is assigned
    override fun onUiConfigChanged() {
        super.onUiConfigChanged()
        iconView?.uiConfig = uiConfig
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
