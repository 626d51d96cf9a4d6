package tech.solviria.mdclock_android.databinding

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view a binding requires under this root, or fails naming the missing id. */
internal fun <T : View> View.requiredChild(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
