/*
 * Maps each clock face type to the drawable id of its preview image. The when has no else branch,
 * so it must cover every ClockType value, and adding a type without a branch stops the build.
 */
package app.preview

import tech.solviria.clock.android.models.ClockType
import tech.solviria.mdclock_android.R

/** The preview image shown for a clock face in the clock pickers. */
fun previewResource(type: ClockType): Int = when (type) {
    // Each drawable is named img_clock_preview_ plus the type name in lower case, e.g.
    // DIGITAL_FRAME uses img_clock_preview_digital_frame.
    ClockType.FLIP -> R.drawable.img_clock_preview_flip
    ClockType.BIT8 -> R.drawable.img_clock_preview_bit8
    ClockType.NEON -> R.drawable.img_clock_preview_neon
    ClockType.SLIM -> R.drawable.img_clock_preview_slim
    ClockType.GROW -> R.drawable.img_clock_preview_grow
    ClockType.KASAKII -> R.drawable.img_clock_preview_kasakii
    ClockType.AIRPLANE -> R.drawable.img_clock_preview_airplane
    ClockType.BELROREX -> R.drawable.img_clock_preview_belrorex
    ClockType.SCIFI -> R.drawable.img_clock_preview_scifi
    ClockType.IFANR -> R.drawable.img_clock_preview_ifanr
    ClockType.NIXIE -> R.drawable.img_clock_preview_nixie
    ClockType.DIGITAL -> R.drawable.img_clock_preview_digital
    ClockType.DIGITAL_FRAME -> R.drawable.img_clock_preview_digital_frame
    ClockType.SCREENSAVER -> R.drawable.img_clock_preview_screensaver
    ClockType.CARTOON -> R.drawable.img_clock_preview_cartoon
    ClockType.NEUMORPHISM -> R.drawable.img_clock_preview_neumorphism
    ClockType.PIXEL_WATCH -> R.drawable.img_clock_preview_pixel_watch
    ClockType.ANALOG_WATCH -> R.drawable.img_clock_preview_analog_watch
    ClockType.COLORFUL_WATCH -> R.drawable.img_clock_preview_colorful_watch
}
