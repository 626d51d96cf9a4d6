/*
 * Binds one time unit of the flip face: a RelativeLayout holding two ValvaRexNumView digits and a
 * unit text. bind finds them by ID, and inflate calls bind once the tree exists.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.flip.ValvaRexNumView
import tech.solviria.mdclock_android.R

/** View binding of layout_valva_rex_unit. */
class LayoutValvaRexUnitBinding(
    private val rootView: RelativeLayout,
    val unitFirst: ValvaRexNumView,
    val unitSecond: ValvaRexNumView,
    val unitTextView: TextView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * parent lends layout params only. addView afterwards is the one place root is attached,
         * and only when asked.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutValvaRexUnitBinding {
            val root = inflater.inflate(R.layout.layout_valva_rex_unit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast to RelativeLayout runs first and throws ClassCastException for any other root
         * type. The children follow in parameter order.
         */
        fun bind(root: View) = LayoutValvaRexUnitBinding(
            root as RelativeLayout,
            root.requiredChild(R.id.unitFirst),
            root.requiredChild(R.id.unitSecond),
            root.requiredChild(R.id.unitTextView),
        )
    }
}
