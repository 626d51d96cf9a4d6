/*
 * Builds one holder for the Grow face's four corner dot ImageViews from its
 * LayoutClockGrowBinding.
 */
package app.clock.binding

import android.widget.ImageView
import tech.solviria.mdclock_android.R
import tech.solviria.mdclock_android.databinding.LayoutClockGrowBinding

/** The Grow face's four corner dots, tinted with the picked badge's colour. */
class DigitBinding(
    val tintIconFirst: ImageView,
    val tintIconSecond: ImageView,
    val tintIconThird: ImageView,
    val tintIconFourth: ImageView,
) {
    companion object {
        /**
         * The top two dots are found by id through requireViewById, which throws if either is
         * missing; the bottom two come straight from the binding's fields.
         */
        fun of(binding: LayoutClockGrowBinding): DigitBinding = DigitBinding(
            binding.root.requireViewById<ImageView>(R.id.ivGrowDotLeft), binding.root.requireViewById<ImageView>(R.id.ivGrowDotRight),
            binding.ivGrowDotBottomLeft, binding.ivGrowDotBottomRight,
        )
    }
}
