/*
 * Routes a click by id to one of four actions on owner, which it casts to the type that id
 * expects. Any other id does nothing, and an owner of the wrong type throws ClassCastException.
 */
package app.clock.ui

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * The ids of ClickDispatcher that are copies of Material's own click handlers (date picker,
 * text field end icons) under shrunk names. No app code creates them.
 */
internal class LibraryClickDispatcher(
    private val id: Int,
    private val owner: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            6 -> (owner as com.google.android.material.datepicker.t_2).let {
                it.i1.isEnabled = it.X().w()
                it.g1.toggle()
                // V0 flips between 1 and 0, and any value other than 1 becomes 1.
                it.V0 = if (it.V0 == 1) 0 else 1
                it.b0(it.g1)
                it.a0()
            }
            7 -> (owner as com.google.android.material.textfield.c_2).i?.let { editText ->
                editText.text?.clear()
                (owner as com.google.android.material.textfield.c_2).q()
            }
            8 -> (owner as com.google.android.material.textfield.i_2).u()
            9 -> (owner as com.google.android.material.textfield.t_2).f?.let {
                val selection = it.selectionEnd
                // Toggles f between password masking and plain text, saving the cursor end first
                // so it can be put back after the change.
                if (owner.f != null && owner.f!!.transformationMethod is PasswordTransformationMethod) {
                    owner.f!!.transformationMethod = null
                } else {
                    owner.f!!.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // selectionEnd is -1 when f has no selection, so the cursor is restored only for a
                // real position.
                if (selection >= 0) {
                    owner.f!!.setSelection(selection)
                }

                (owner as com.google.android.material.textfield.t_2).q()
            }
        }
    }
}
