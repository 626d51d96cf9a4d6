/*
 * Plays a short sound per clock type from one SoundPool of at most five media streams. loadSounds
 * fills soundIds and the effect ids, and it must run before play can find any sample; several
 * types share one loaded sample. play gates each request by the NEON mute, the sounds setting and
 * a throttle shared by all types. It then either starts the looping AIRPLANE stream or stops that
 * loop and plays a one-shot sound.
 */
package app.runtime

import android.media.AudioAttributes
import android.media.SoundPool
import app.settings.ClockSettings
import tech.solviria.clock.android.models.ClockType
import tech.solviria.mdclock_android.R
import utils.AppContextHolder

object SoundPlayer {
    val pool = SoundPool.Builder()
        .setMaxStreams(5)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        ).build()

    /**
     * Set only while the AIRPLANE loop plays; null means no loop is running, and play relies on
     * that to avoid starting a second loop.
     */
    var airplaneStreamId: Int? = null
    val soundIds = HashMap<ClockType, Int>()
    /**
     * Time of the last accepted play of any type, so one type's sound also throttles every other
     * type.
     */
    var lastPlayTime: Long = 0

    // While set, NEON plays no sound
    var neonMuted = false

    // Effect sounds, filled by loadSounds()
    var neonTurnOnId = 0
    var kasakiiPowerOnId = 0
    var kasakiiPowerOffId = 0
    var nixieAnimationId = 0

    fun loadSounds() {
        val ctx = AppContextHolder.get()
        soundIds[ClockType.FLIP] = pool.load(ctx, R.raw.flip, 1)
        // Digital + Digital Frame share the digit click
        val digitalSound = pool.load(ctx, R.raw.digit, 1)
        soundIds[ClockType.DIGITAL] = digitalSound
        soundIds[ClockType.DIGITAL_FRAME] = digitalSound
        // Grow + iFanr share the grow sound
        val growSound = pool.load(ctx, R.raw.grow, 1)
        soundIds[ClockType.GROW] = growSound
        // Cartoon, neumorphism, analog watch and pixel watch share the pointer sound
        val pointerSound = pool.load(ctx, R.raw.pointer, 1)
        soundIds[ClockType.CARTOON] = pointerSound
        soundIds[ClockType.NEUMORPHISM] = pointerSound
        soundIds[ClockType.ANALOG_WATCH] = pointerSound
        soundIds[ClockType.PIXEL_WATCH] = pointerSound
        // Other sounds
        soundIds[ClockType.COLORFUL_WATCH] = pool.load(ctx, R.raw.dida, 1)
        soundIds[ClockType.BIT8] = pool.load(ctx, R.raw.bit8, 1)
        soundIds[ClockType.SLIM] = pool.load(ctx, R.raw.slim, 1)
        soundIds[ClockType.NEON] = pool.load(ctx, R.raw.neon, 1)
        soundIds[ClockType.AIRPLANE] = pool.load(ctx, R.raw.airplane, 1)
        soundIds[ClockType.BELROREX] = pool.load(ctx, R.raw.toy_blocks, 1)
        soundIds[ClockType.SCIFI] = pool.load(ctx, R.raw.scifi, 1)
        soundIds[ClockType.IFANR] = growSound
        soundIds[ClockType.NIXIE] = pool.load(ctx, R.raw.nixie, 1)
        // Kasakii shares the digit click
        soundIds[ClockType.KASAKII] = digitalSound
        neonTurnOnId = pool.load(ctx, R.raw.neon_turn_on, 1)
        kasakiiPowerOnId = pool.load(ctx, R.raw.kasakii_power_on, 1)
        kasakiiPowerOffId = pool.load(ctx, R.raw.kasakii_power_off, 1)
        nixieAnimationId = pool.load(ctx, R.raw.nixie_animation, 1)
    }

    fun play(type: ClockType, isUserClick: Boolean) {
        // A muted NEON request and disabled sounds both also stop a running AIRPLANE loop.
        if (neonMuted && type == ClockType.NEON) { stopAirplane(); return }
        val enabled = ClockSettings.getBoolean2(ClockSettings.sounds, isUserClick)
        if (!enabled) { stopAirplane(); return }
        // Types with no loaded sample, such as SCREENSAVER, return silently and leave lastPlayTime
        // unchanged.
        val sId = soundIds[type] ?: return
        val now = System.currentTimeMillis()
        val throttle = if (type == ClockType.SCIFI) 1800L else 800L
        // Example: 1000 ms after any accepted sound, a SCIFI request is dropped (limit 1800),
        // while a FLIP request plays (limit 800).
        if (now - lastPlayTime < throttle) return
        lastPlayTime = now
        if (type == ClockType.AIRPLANE) {
            if (airplaneStreamId == null) {
                // Loop -1 repeats until stopped; SoundPool returns 0 when it cannot play, which is
                // kept as null so a later call tries again.
                airplaneStreamId = pool.play(sId, 1f, 1f, 1, -1, 1f).takeIf { it != 0 }
            }
        } else {
            stopAirplane()
            pool.play(sId, 1f, 1f, 1, 0, 1f)
        }
    }

    fun stopAirplane() {
        airplaneStreamId?.let {
            pool.stop(it)
            airplaneStreamId = null
        }
    }
}
