package tech.solviria.clock.android.module.clock.neon

/**
 * A neon light. Lights turn on and off (image lights) or fade in and out (text lights); an object
 * applies a duration to turn its lights off and a delay to turn them on again.
 */
interface NeonAnimatable {
    fun onReset() {}

    fun applyDuration(duration: Long) = turnOff(duration)

    fun applyDelay(delayMs: Long) = turnOn(delayMs)

    fun flicker() = pulse()

    fun turnOn(duration: Long = 200L) = fadeIn(duration)

    fun turnOff(duration: Long = 200L) = fadeOut(duration)

    fun fadeIn(duration: Long) {}

    fun fadeOut(duration: Long) {}

    fun pulse() = turnOn(0L)
}
