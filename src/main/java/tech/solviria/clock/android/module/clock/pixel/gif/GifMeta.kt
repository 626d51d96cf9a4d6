package tech.solviria.clock.android.module.clock.pixel.gif

import androidx.annotation.DrawableRes
import tech.solviria.mdclock_android.R

/**
 * The 8-bit character shown beside the pixel clock. The name is what the pixelGifType setting
 * stores.
 */
enum class GifMeta(@DrawableRes val gif: Int, val analyticsName: String) {
    HEART(R.drawable.pixel_gif_heart, "heart"),
    STAR(R.drawable.pixel_gif_star, "star"),
    GHOST(R.drawable.pixel_gif_ghost, "ghost"),
    MUSHROOM(R.drawable.pixel_gif_mushroom, "mushroom");

    /** The picker shows the character itself. */
    @get:DrawableRes
    val preview: Int get() = gif

    /** Widgets show the same character. */
    @get:DrawableRes
    val widgetGif: Int get() = gif
}
