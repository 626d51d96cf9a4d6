/*
 * Plays a sound for the given clock type on every time change, ignoring the change itself.
 */
package tech.solviria.clock.android.module.lockscreen

import app.runtime.SoundPlayer
import app.runtime.TimeChange
import tech.solviria.clock.android.models.ClockType

class ClockTypeSetter(private val clockType: ClockType) : (TimeChange) -> Unit {
    override fun invoke(change: TimeChange) {
        SoundPlayer.play(clockType, true)
    }
}
