/*
 * Draws the top edge of the tips popup as a straight line broken by a curved arrow that rises
 * toward the horizontal center of the error view, so the popup points at the phone field that
 * failed.
 */
package tech.solviria.clock.android.module.login

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class ArrowEdgeTreatment(
    val owner: LoginBaseUI,
    val offsetX: Float,
    val arcHeight: Float,
) : EdgeTreatment() {
    override fun getEdgePath(length: Float, interpolation: Float, shapePath: ShapePath) {
        val errorViewLocation = IntArray(2).also { owner.binding.errorView.getLocationOnScreen(it) }
        val tipsViewLocation = IntArray(2).also { owner.binding.tipsView.getLocationOnScreen(it) }
        // The arrow's x is measured from where the edge path starts: error view center on screen,
        // minus the popup's left on screen, minus offsetX. For example, error view at 100 with
        // width 40, popup at 50 and offsetX 16 gives 100 + 20 - 50 - 16 = 54.
        val arrowCenterX =
            errorViewLocation[0] + owner.binding.errorView.width / 2f - tipsViewLocation[0] - offsetX

        val controlZone = arcHeight * interpolation

        shapePath.quadToPoint(arrowCenterX - controlZone, 0f, arrowCenterX, -arcHeight * interpolation)

        shapePath.quadToPoint(arrowCenterX + controlZone, 0f, length, 0f)
    }
}
