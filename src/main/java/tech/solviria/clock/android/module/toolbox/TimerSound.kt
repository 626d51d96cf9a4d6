/*
 * Lists the timer's alarm sounds, each pairing a name string resource with a short and a long raw
 * audio resource. The companion offers two names for the entry list, the default sound and the
 * saved choice. The saved choice comes from TimerSoundLoader, and TimerSoundSettings only forwards
 * to it.
 */
package tech.solviria.clock.android.module.toolbox

import tech.solviria.mdclock_android.R

enum class TimerSound(val stringRes: Int, val shortRes: Int, val longRes: Int) {
    /**
     * NONE stores 0 in place of both audio resource ids, and 0 is never a valid Android resource
     * id.
     */
    NONE(R.string.tool_timer_sound_none, 0, 0),
    DEFAULT(R.string.tool_timer_sound_default, R.raw.timer_marimba_short, R.raw.timer_marimba_long),
    MINDFUL(R.string.tool_timer_sound_mindful, R.raw.timer_mindful_short, R.raw.timer_mindful_long),
    OFFSCREEN(R.string.tool_timer_sound_offscreen, R.raw.timer_offscreen_short, R.raw.timer_offscreen_long),
    SYNTHESIZED(R.string.tool_timer_sound_synthesized, R.raw.timer_synthesized_short, R.raw.timer_synthesized_long);

    companion object {
        /**
         * Both lists hold the entries in declaration order, so NONE comes first.
         */
        val all: List<TimerSound> get() = entries
        val allSounds: List<TimerSound> get() = entries
        val defaultSound: TimerSound get() = DEFAULT

        /** The sound saved in the settings. */
        fun current(): TimerSound = TimerSoundLoader.loadSavedSound()
        fun currentSound(): TimerSound = current()
    }
}

object TimerSoundSettings {
    fun currentSound(): TimerSound = TimerSound.current()
}
