package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import tech.solviria.clock.android.MDClockApp

/**
 * Both onStart and onStop ignore the owner argument and change no state here.
 */
class AppLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Only touches the application instance.
        MDClockApp.instance
    }

    override fun onStop(owner: LifecycleOwner) {
        // Only touches the application instance.
        MDClockApp.instance
    }
}
