/*
 * Tints a drawable with one color via DrawableCompat; setTint just forwards to tint.
 */
package app.graphics

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTint {
    fun tint(drawable: Drawable, color: Int) = DrawableCompat.setTint(drawable, color)

    fun setTint(drawable: Drawable, color: Int) = tint(drawable, color)
}
