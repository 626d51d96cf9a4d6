/*
 * Builds RoundedCornerShape from a radius given as a Float in dp or as a Dp; CornerShapes is
 * another name for the object.
 */
package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object RoundedShapes {
    /**
     * The Float is read as dp, so 8f gives 8.dp corners.
     */
    fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

    fun rounded(radius: Dp): RoundedCornerShape = RoundedCornerShape(radius)
}

typealias CornerShapes = RoundedShapes
