/*
 * Shows a two-digit number as two digit images side by side, tens then ones, in a horizontal
 * LinearLayout. setNumber cuts the value down to two digits and maps each digit to a drawable
 * through getDigitResource. A configuration change then adjusts how far the ones image overlaps
 * the tens image.
 */
package tech.solviria.clock.android.module.appwidget.grow

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import tech.solviria.mdclock_android.R
import utils.dpInt

class GrowWidgetUnitView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val tensView: AppCompatImageView
    private val onesView: AppCompatImageView

    init {
        // Until setNumber runs, the pair shows 0 and 8.
        tensView = AppCompatImageView(context).apply {
            setImageResource(R.drawable.grow_num_0)
        }
        onesView = AppCompatImageView(context).apply {
            setImageResource(R.drawable.grow_num_8)
        }

        addView(tensView, LinearLayout.LayoutParams(dpInt(32), dpInt(53)))

        val onesParams = LayoutParams(dpInt(32), dpInt(53)).apply {
            // A -2 dp start margin pulls the ones image slightly over the tens image.
            marginStart = dpInt(-2)
        }
        addView(onesView, onesParams)
    }

    companion object {
        @JvmStatic
        fun getDigitResource(number: Int): Int {
            // Any value outside 1 to 9, including negatives, maps to the zero image.
            return when (number) {
                1 -> R.drawable.grow_num_1
                2 -> R.drawable.grow_num_2
                3 -> R.drawable.grow_num_3
                4 -> R.drawable.grow_num_4
                5 -> R.drawable.grow_num_5
                6 -> R.drawable.grow_num_6
                7 -> R.drawable.grow_num_7
                8 -> R.drawable.grow_num_8
                9 -> R.drawable.grow_num_9
                else -> R.drawable.grow_num_0
            }
        }
    }

    fun setNumber(number: Int) {
        // Keeps the last two digits, e.g. 127 becomes 27, giving tens 2 and ones 7. A negative
        // input such as -5 gives tens 0 and ones -5, so it shows as 00.
        val twoDigit = number % 100
        val tens = (twoDigit / 10)
        val ones = (twoDigit % 10)

        val tenres = getDigitResource(tens)
        tensView.setImageResource(tenres)
        onesView.setImageResource(getDigitResource(ones))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val layoutParams = onesView.layoutParams as LayoutParams
        // Landscape overlaps by 10 dp. Any other orientation, or a null config, sets 0 rather than
        // the -2 dp from init.
        layoutParams.marginStart = if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dpInt(-10)
        } else {
            dpInt(0)
        }
        onesView.layoutParams = layoutParams
    }
}
