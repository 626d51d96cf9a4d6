/*
 * Handles connect and disconnect callbacks for two kinds of binding chosen by kind. Kind 0 fills
 * an OpenIdHolder with a local or proxied IOpenID and wakes a thread waiting on its e monitor; any
 * other kind links a bound timer service to a ToolboxUI and its view model. Disconnect drops that
 * reference or listener.
 */
package app.timer

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import app.timer.OpenIdHolder as f1_2

import tech.solviria.clock.android.module.toolbox.TimerBinder
import tech.solviria.clock.android.module.toolbox.ToolboxUI

class ServiceConnectionHandler(val kind: Int, val target: Any) :
    ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder?) {
        when (kind) {
            0 -> {
                val host = target as f1_2
                host.b = if (service == null) {
                    null
                } else {
                    val p = service.queryLocalInterface("com.heytap.openid.IOpenID")
                    // A same-process binder returns its own interface; otherwise a proxy wraps the
                    // remote binder.
                    if (p != null && p is IOpenID) p else OpenIdProxy().also {
                        it.remote = service
                    }
                }
                // Notifies even when service is null, so a waiting thread never stalls until its
                // own timeout.
                synchronized(host.e) {
                    (host.e as java.lang.Object).notify()
                }
            }

            else -> {
                android.util.Log.d("MD-CLOCK", "Timer service bound")
                // The cast requires the service to be a TimerBinder and throws on null.
                val binder = service as TimerBinder
                val host = target as ToolboxUI
                host.timerService = binder.service
                host.timerService?.let {
                    it.listener = host.viewModel
                    // Pushes the current add-timer state at once, since the listener only reports
                    // later changes.
                    host.viewModel.onAddTimerChange(it.addTimeStatus, it.addTimeElapsed)
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (kind) {
            0 -> {
                (target as f1_2).b = null
            }

            else -> {
                (target as ToolboxUI).timerService?.listener = null
            }
        }
    }

}
