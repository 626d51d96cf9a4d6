/*
 * Holds four views in lateinit fields, with no factory to fill them. Each must be assigned before
 * its first read, or the read throws UninitializedPropertyAccessException.
 */
package tech.solviria.mdclock_android.databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of dialog_widget_select_theme that ThemeSelectDialog uses. */
class DialogWidgetSelectThemeBinding {
    lateinit var closeView: AppCompatImageView
    lateinit var container: ConstraintLayout
    lateinit var recyclerView: RecyclerView
    lateinit var submitButton: AppCompatButton
}
