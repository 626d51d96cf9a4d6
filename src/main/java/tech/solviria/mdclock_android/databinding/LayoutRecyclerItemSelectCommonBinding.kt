/*
 * Binds one selectable row with a radio button and a title text. inflate creates the row under an
 * optional parent, and bind fetches both children by ID.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** Binding of layout_recycler_item_select_common: one selectable row (a payment channel). */
class LayoutRecyclerItemSelectCommonBinding(
    private val rootView: FrameLayout,
    val radioButton: AppCompatRadioButton,
    val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutRecyclerItemSelectCommonBinding {
            // parent only supplies layout params. The row joins it only through addView, when
            // attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.layout_recycler_item_select_common, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The FrameLayout cast runs first. requireViewById then throws IllegalArgumentException
         * instead of returning null when an ID is absent.
         */
        @JvmStatic
        fun bind(view: View): LayoutRecyclerItemSelectCommonBinding =
            LayoutRecyclerItemSelectCommonBinding(view as FrameLayout, view.requireViewById(R.id.radioButton), view.requireViewById(R.id.titleText))
    }
}
