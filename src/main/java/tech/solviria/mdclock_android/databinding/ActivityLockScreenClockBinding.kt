/*
 * Binds activity_lock_screen_clock, which has a FrameLayout root and one looked-up child,
 * clockRootContainer.
 */
package tech.solviria.mdclock_android.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import tech.solviria.mdclock_android.R

/** View binding of activity_lock_screen_clock. */
class ActivityLockScreenClockBinding(private val rootView: FrameLayout, val clockRootContainer: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflating with no parent means the root's layout attributes from the XML are not turned
         * into layout params.
         */
        fun inflate(inflater: LayoutInflater): ActivityLockScreenClockBinding =
            bind(inflater.inflate(R.layout.activity_lock_screen_clock, null, false))

        /**
         * requireViewById throws IllegalArgumentException when no view has the id, and a root that
         * is not a FrameLayout fails the cast.
         */
        fun bind(view: View): ActivityLockScreenClockBinding =
            ActivityLockScreenClockBinding(view as FrameLayout, ViewCompat.requireViewById(view, R.id.clockRootContainer))
    }
}
