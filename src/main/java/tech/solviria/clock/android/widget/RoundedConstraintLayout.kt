/*
 * Clips a ConstraintLayout's content to a rounded rectangle of a given pixel radius, using the
 * shared RoundedOutline.
 */
package tech.solviria.clock.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A ConstraintLayout whose content is clipped to rounded corners. */
class RoundedConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    fun setRadiusPx(radiusPx: Int) {
        outlineProvider = RoundedOutline(radiusPx)
        // A radius of 0 or less turns clipping off, though the outline provider is still replaced.
        clipToOutline = radiusPx > 0
    }
}
