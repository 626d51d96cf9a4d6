/*
 * Sets up process-wide state for the clock app: it publishes itself statically, watches process
 * lifecycle and supplies a WorkManager configuration tied to a named process. On creation it
 * starts the clock service, stores a shared context, loads sounds and applies stored privacy
 * consent.
 */
package tech.solviria.clock.android

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.lifecycle.AppLifecycleObserver
import app.runtime.SoundPlayer
import tech.solviria.clock.android.module.PrivacyConsent
import tech.solviria.clock.android.module.appwidget.ClockService
import utils.AppContextHolder

class MDClockApp : Application(), Configuration.Provider {
    companion object {
        /**
         * Set in attachBaseContext, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MDClockApp
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    override val workManagerConfiguration: Configuration = Configuration.Builder()
        .setDefaultProcessName("tech.solviria.mdclock_android.domestic:remote")
        .build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // Any exception from starting the service is discarded, so the remaining setup still runs.
        runCatching {
            applicationContext.startService(Intent(applicationContext, ClockService::class.java))
        }
        AppContextHolder.context = this
        runCatching {
            SoundPlayer.loadSounds()
        }
        PrivacyConsent.applyAgreedConsent()
    }
}
