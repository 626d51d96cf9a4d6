package tech.solviria.clock.android.module.clock.grow

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import tech.solviria.mdclock_android.R

/** Two image digits (tens and ones) of the Grow face. */
class GrowClockUnitView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val tensImage = ImageView(context)
    val onesImage = ImageView(context)

    init {
        orientation = HORIZONTAL
        addView(tensImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(onesImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    companion object {
        private val digits = intArrayOf(
            R.drawable.grow_num_0, R.drawable.grow_num_1, R.drawable.grow_num_2, R.drawable.grow_num_3,
            R.drawable.grow_num_4, R.drawable.grow_num_5, R.drawable.grow_num_6, R.drawable.grow_num_7,
            R.drawable.grow_num_8, R.drawable.grow_num_9,
        )

        fun digitResource(digit: Int): Int = digits[digit]
    }
}
