/*
 * Binds one theme picker row. The outer FrameLayout is primary and serves as getRoot. itemRoot,
 * the title and the radio button are found with findViewById.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** Binding of layout_theme_select_item, one theme row of the theme picker. */
class LayoutThemeSelectItemBinding(
    val primary: FrameLayout,
    val itemRoot: FrameLayout,
    val titleText: TextView,
    val radioButton: RadioButton,
) : ViewBinding {
    override fun getRoot(): FrameLayout = primary

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutThemeSelectItemBinding {
            val view = inflater.inflate(R.layout.layout_theme_select_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * findViewById also checks the view itself, so itemRoot is the same object as primary if
         * the root carries that ID. A missing ID makes !! throw NullPointerException.
         */
        fun bind(view: android.view.View): LayoutThemeSelectItemBinding = LayoutThemeSelectItemBinding(
            view as FrameLayout, view.findViewById<FrameLayout>(R.id.itemRoot)!!, view.findViewById<TextView>(R.id.titleText)!!,
            view.findViewById<RadioButton>(R.id.radioButton)!!)
    }
}
