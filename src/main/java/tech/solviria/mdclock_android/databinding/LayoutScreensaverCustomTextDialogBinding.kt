/*
 * Binds the screensaver custom text dialog. inflate creates it under an optional parent, and bind
 * requires five children: the close image, the etText edit field, the finish text, and the dvdText
 * and tvTime texts.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** View binding of layout_screensaver_custom_text_dialog. */
class LayoutScreensaverCustomTextDialogBinding(
    private val rootView: ConstraintLayout,
    val close: AppCompatImageView,
    val dvdText: TextView,
    val etText: AppCompatEditText,
    val finish: TextView,
    val tvTime: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutScreensaverCustomTextDialogBinding {
            // false keeps inflate from attaching. addView below attaches only when asked and when
            // parent is not null.
            val root = inflater.inflate(R.layout.layout_screensaver_custom_text_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The IDs follow the constructor's parameter order. Swapping two would put a view in the
         * wrong field.
         */
        fun bind(root: View) = LayoutScreensaverCustomTextDialogBinding(
            root as ConstraintLayout,
            root.requiredChild(R.id.close),
            root.requiredChild(R.id.dvdText),
            root.requiredChild(R.id.etText),
            root.requiredChild(R.id.finish),
            root.requiredChild(R.id.tvTime),
        )
    }
}
