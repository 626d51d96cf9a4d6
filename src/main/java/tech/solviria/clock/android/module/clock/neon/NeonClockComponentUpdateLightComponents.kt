/*
 * Turns a NeonClockView's lights off or on as a suspending sequence and calls setObjectActive only
 * after the lights have had time to settle.
 */
package tech.solviria.clock.android.module.clock.neon

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import app.runtime.SoundPlayer

private const val DURATION_OFF = 200L

private suspend fun NeonClockView.playAfterDelay(item: Pair<NeonAnimatable, Long>) {
    delay(item.second)
    item.first.flicker()
}

/**
 * Suspends the caller for 3000 ms, then clears SoundPlayer.neonMuted.
 */
internal suspend inline fun unmuteAfterDelay() {
    delay(3000)
    SoundPlayer.neonMuted = false
}

internal suspend fun NeonClockView.updateLightComponents(on: Boolean, withAnim: Boolean) {
    if (!on) {
        // Off: every light fades at once, ignoring the per-light delays; without animation they
        // switch off in 0 ms and nothing waits.
        fadeDelays.forEach { it.first.turnOff(if (withAnim) DURATION_OFF else 0L) }
        if (withAnim) {
            delay(DURATION_OFF)
        }
        setObjectActive(false, withAnim)
    } else {
        coroutineScope {
            // On: each light flickers after its own delay, all concurrently, so this waits at
            // least as long as the longest delay.
            fadeDelays.map { async { playAfterDelay(it) } }.awaitAll()
        }

        delay(300)
        setObjectActive(true, withAnim)
    }
}
