/*
 * Stacks a background view and a clock view full-size in one frame, and passes every assigned UI
 * config to both. Call bindViews before setting uiConfig, because the setter reaches both lateinit
 * views.
 */
package app.clock.ui

import android.content.Context
import android.widget.FrameLayout
import app.skin.ClockUiConfig

class ClockPreviewLayout(context: Context) : FrameLayout(context, null, 0) {
    var uiConfig: ClockUiConfig = ClockUiConfig()
        set(value) {
            field = value
            clockView.uiConfig = value
            bgView.uiConfig = value
        }
    lateinit var clockView: BaseClockView
    lateinit var bgView: ThemedView

    fun bindViews(clockView: BaseClockView, bgView: ThemedView) {
        this.clockView = clockView
        this.bgView = bgView
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(bgView, params)
        // Added after the background, so the clock draws on top of it.
        addView(clockView, params)
        layoutParams = params
    }
}
