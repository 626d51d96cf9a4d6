/*
 * Base for per-type clock factories: createView builds a preview view from one config, and themes
 * must be assigned before anything reads it.
 */
package tech.solviria.clock.android.module.main

import android.content.Context
import app.skin.ClockUiConfig
import app.clock.ui.ClockPreviewLayout

abstract class ClockCreator {
    abstract fun createView(context: Context, uiConfig: ClockUiConfig): ClockPreviewLayout
    abstract fun initialize()
    lateinit var themes: List<ClockUiConfig>
}
