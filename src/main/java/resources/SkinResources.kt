/*
 * Maps each ClockType to its picker thumbnail drawable id, with one branch per type and no
 * fallback.
 */
package resources

import androidx.annotation.DrawableRes
import tech.solviria.clock.android.models.ClockType
import tech.solviria.mdclock_android.R

/** The picker thumbnail of each clock face. */
object SkinResources {
    /**
     * Marks the result as a drawable id, so lint flags a caller that passes it where another
     * resource type is expected.
     */
    @DrawableRes
    fun imageRes(type: ClockType): Int = when (type) {
        ClockType.FLIP -> R.drawable.img_skin_flip
        ClockType.BIT8 -> R.drawable.img_skin_bit8
        ClockType.NEON -> R.drawable.img_skin_neon
        ClockType.SLIM -> R.drawable.img_skin_slim
        ClockType.GROW -> R.drawable.img_skin_grow
        ClockType.KASAKII -> R.drawable.img_skin_kasakii
        ClockType.AIRPLANE -> R.drawable.img_skin_airplane
        ClockType.BELROREX -> R.drawable.img_skin_belrorex
        ClockType.SCIFI -> R.drawable.img_skin_scifi
        ClockType.IFANR -> R.drawable.img_skin_ifanr
        ClockType.NIXIE -> R.drawable.img_skin_nixie
        ClockType.DIGITAL -> R.drawable.img_skin_digital
        ClockType.DIGITAL_FRAME -> R.drawable.img_skin_digital_frame
        ClockType.SCREENSAVER -> R.drawable.img_skin_screensaver
        ClockType.CARTOON -> R.drawable.img_skin_cartoon
        ClockType.NEUMORPHISM -> R.drawable.img_skin_neumorphism
        ClockType.PIXEL_WATCH -> R.drawable.img_skin_pixel_watch
        ClockType.ANALOG_WATCH -> R.drawable.img_skin_analog_watch
        ClockType.COLORFUL_WATCH -> R.drawable.img_skin_colorful_watch
    }
}
