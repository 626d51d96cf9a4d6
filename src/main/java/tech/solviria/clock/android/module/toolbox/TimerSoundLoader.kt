/*
 * Reads the saved countdown alarm sound name from unscoped settings and returns the matching
 * sound, or the default when none matches.
 */
package tech.solviria.clock.android.module.toolbox

import app.settings.ClockSettings

object TimerSoundLoader {
    fun loadSavedSound(): TimerSound {
        val name = ClockSettings.getString(
            key = ClockSettings.toolsCountdownAlarmSound,
            scoped = false
        )

        return TimerSound.allSounds.find { it.name == name } ?: TimerSound.defaultSound
    }
}
