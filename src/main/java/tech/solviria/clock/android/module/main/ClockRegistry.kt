/*
 * Maps each ClockType to its ClockCreator and turns a type plus an optional theme into a ready
 * clock view. The object initializer registers one ClockSettingsVariant per type and calls
 * initialize on each of them. Kotlin runs this initializer on first access to the object, so it
 * completes before createClock can run. createClock picks the factory, settles on a config, builds
 * the view and wraps it in a ClockSwipeLayout that also keeps the creator.
 */
package tech.solviria.clock.android.module.main

import android.content.Context
import app.settings2.ClockSettingsVariant
import app.skin.ClockUiConfig
import tech.solviria.clock.android.models.ClockType
import app.clock.ui.ClockSwipeLayout

object ClockRegistry {

    /**
     * A type with no entry here makes createClock return null.
     */
    val factories = HashMap<ClockType, ClockCreator>()

    init {
        factories[ClockType.FLIP] = ClockSettingsVariant(6)
        factories[ClockType.BIT8] = ClockSettingsVariant(13)
        factories[ClockType.DIGITAL] = ClockSettingsVariant(4)
        factories[ClockType.DIGITAL_FRAME] = ClockSettingsVariant(5)
        factories[ClockType.CARTOON] = ClockSettingsVariant(2)
        factories[ClockType.GROW] = ClockSettingsVariant(7)
        factories[ClockType.SLIM] = ClockSettingsVariant(17)
        factories[ClockType.NEON] = ClockSettingsVariant(10)
        factories[ClockType.BELROREX] = ClockSettingsVariant(18)
        factories[ClockType.AIRPLANE] = ClockSettingsVariant(0)
        factories[ClockType.SCIFI] = ClockSettingsVariant(15)
        factories[ClockType.KASAKII] = ClockSettingsVariant(9)
        factories[ClockType.NIXIE] = ClockSettingsVariant(12)
        factories[ClockType.IFANR] = ClockSettingsVariant(8)
        factories[ClockType.SCREENSAVER] = ClockSettingsVariant(16)
        factories[ClockType.COLORFUL_WATCH] = ClockSettingsVariant(3)
        factories[ClockType.ANALOG_WATCH] = ClockSettingsVariant(1)
        factories[ClockType.NEUMORPHISM] = ClockSettingsVariant(11)
        factories[ClockType.PIXEL_WATCH] = ClockSettingsVariant(14)
        // Runs once, so each registered factory is initialized a single time for the life of the
        // process.
        for (v in factories.values) {
            v.initialize()
        }
    }

    // Factory pattern, creates view based on type and theme
    fun createClock(context: Context, type: ClockType, uiConfig: ClockUiConfig?): ClockSwipeLayout? {
        val creator = factories[type] ?: return null
        // A null config selects the factory's first theme; first() throws if that list is empty.
        val config = uiConfig ?: creator.themes.first()
        val clockView = creator.createView(context, config)

        // The layout holds both the clock view and its creator, so later code can reach either
        // from the page view.
        return ClockSwipeLayout(context).apply {
            addView(clockView)
            this.clockView = clockView
            this.clockCreate = creator
        }
    }
}
