/*
 * Hosts the toolbox Compose screen over the shared ToolboxViewModel and keeps TimerService
 * attached while the screen is visible: onStart starts and binds the service, and onStop unbinds
 * it.
 */
package tech.solviria.clock.android.module.toolbox

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.timer.ServiceConnectionHandler
import utils.ViewUtils

class ToolboxUI : ComponentActivity() {
    /**
     * Uses the shared view model instance rather than one scoped to this activity.
     */
    val viewModel : ToolboxViewModel = ToolboxViewModel.shared
    val serviceConnection : ServiceConnectionHandler
    var timerService : TimerService?
    
    init {
        timerService = null
        serviceConnection = ServiceConnectionHandler(1, this)
    }
    
    override fun onCreate(savedInstanceState : Bundle?) {
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        // Phones are locked to portrait and tablets keep any orientation; this is set before
        // super.onCreate.
        if (!ViewUtils.isTablet(resources)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContent {
            ToolboxScreen(viewModel = viewModel, activity = this)
        }
    }
    
    override fun onStart() {
        super.onStart()
        // Starting the service before binding keeps it running after onStop unbinds, so the timers
        // go on after the screen is left.
        Intent(this, TimerService::class.java).let { intent ->
            startService(intent)
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
        }
    }
    
    override fun onStop() {
        super.onStop()
        // Pairs with the bind in onStart; the started service keeps running.
        unbindService(serviceConnection)
    }
}
