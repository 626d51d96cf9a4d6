/*
 * Reacts to one of two screensaver settings, selected by kind. Kind 0 writes the incoming String
 * into the block's text. Any other kind treats the value as a Boolean that switches the time and
 * the block between a large and a small size. A value of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.ui.dialog

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import app.clock.ui.TaskRunnable
import utils.ViewUtils

class ClockViewObserver(
    val owner: ClockScreensaverView,
    val kind: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val text = value as String
                val b = owner
                (b.views.dvdText as TextView).text = text
            }

            else -> {
                // true picks the large set (98 and 28 dip text, 233 dp image width, 12 dp
                // guideline margin, 20 dp side margins), and false picks the small set (48, 14,
                // 116, 6, 10).
                val it = value as Boolean
                val b = owner

                val views = b.views
                (views.tvTime as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (it) 98f else 48f)

                (views.guideline as View).updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = ViewUtils.dpToPx(if (it) 12 else 6)
                }

                (views.dvdSolviria as ImageView).updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = ViewUtils.dpToPx(if (it) 233 else 116)
                }

                (views.dvdText as TextView).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (it) 28f else 14f)
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = ViewUtils.dpToPx(if (it) 20 else 10)
                        marginEnd = ViewUtils.dpToPx(if (it) 20 else 10)
                    }
                }

                (views.dvd as ConstraintLayout).post(
                    TaskRunnable(25, b))
            }
        }
    }
}
