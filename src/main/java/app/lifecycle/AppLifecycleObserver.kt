package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import tech.solviria.clock.android.MDClockApp

/**
 * Both k and l ignore the owner argument and change no state here.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {

    override fun k(owner: LifecycleOwner) {
        // Only touches the application instance.
        MDClockApp.instance
    }

    override fun l(owner: LifecycleOwner) {
        // Only touches the application instance.
        MDClockApp.instance
    }
}
