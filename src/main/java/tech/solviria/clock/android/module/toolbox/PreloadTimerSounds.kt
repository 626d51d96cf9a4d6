/*
 * Asks TimerSoundPlayer to load nine raw timer sound resources in a fixed order. The finished
 * sound comes first, then long and short variants for each of the marimba, mindful, offscreen and
 * synthesized sets.
 */
package tech.solviria.clock.android.module.toolbox

import tech.solviria.mdclock_android.R

fun preloadTimerSounds() {
    TimerSoundPlayer.loadSound(R.raw.timer_finished)
    TimerSoundPlayer.loadSound(R.raw.timer_marimba_long)
    TimerSoundPlayer.loadSound(R.raw.timer_marimba_short)
    TimerSoundPlayer.loadSound(R.raw.timer_mindful_long)
    TimerSoundPlayer.loadSound(R.raw.timer_mindful_short)
    TimerSoundPlayer.loadSound(R.raw.timer_offscreen_long)
    TimerSoundPlayer.loadSound(R.raw.timer_offscreen_short)
    TimerSoundPlayer.loadSound(R.raw.timer_synthesized_long)
    TimerSoundPlayer.loadSound(R.raw.timer_synthesized_short)
}
