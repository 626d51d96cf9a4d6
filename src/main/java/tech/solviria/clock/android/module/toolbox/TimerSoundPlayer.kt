/*
 * Plays timer sounds from one shared SoundPool of up to five media streams. loadSound must run for
 * a resource before playSound can use it. playSound looks up sound.shortRes and does nothing when
 * no ID is stored.
 */
package tech.solviria.clock.android.module.toolbox

import android.media.AudioAttributes
import android.media.SoundPool

import java.util.HashMap

import utils.AppContextHolder

object TimerSoundPlayer {
    val soundPool: SoundPool =
        SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build(),
            )
            .build()

    val soundIds = HashMap<Int, Int>()

    fun loadSound(rawResId: Int) {
        // Loading the same resource again replaces its stored ID.
        soundIds[rawResId] = soundPool.load(AppContextHolder.context(), rawResId, 1)
    }

    fun playSound(sound: TimerSound) {
        soundIds[sound.shortRes]?.let { soundId ->
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }
}
