/*
 * Binds one flip digit cell. inflate creates a FrameLayout holding four NumberView layers, named
 * base, bottom, old and top, plus line and shadow views. bind requires all six by ID.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.clock.android.module.clock.flip.NumberView
import tech.solviria.mdclock_android.R

/** View binding of layout_valva_rex_num_unit. */
class LayoutValvaRexNumUnitBinding(
    private val rootView: FrameLayout,
    val baseNumberView: NumberView,
    val bottomNumberView: NumberView,
    val line: View,
    val oldNumberView: NumberView,
    val shadow: View,
    val topNumberView: NumberView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * parent only lends layout params. addView attaches root only when attachToParent is true
         * and parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutValvaRexNumUnitBinding {
            val root = inflater.inflate(R.layout.layout_valva_rex_num_unit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each requiredChild fills the parameter at its position, so this list must keep the
         * constructor order. The FrameLayout cast runs before any lookup.
         */
        fun bind(root: View) = LayoutValvaRexNumUnitBinding(
            root as FrameLayout,
            root.requiredChild(R.id.baseNumberView),
            root.requiredChild(R.id.bottomNumberView),
            root.requiredChild(R.id.line),
            root.requiredChild(R.id.oldNumberView),
            root.requiredChild(R.id.shadow),
            root.requiredChild(R.id.topNumberView),
        )
    }
}
