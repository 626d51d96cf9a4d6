package tech.solviria.clock.android

import android.app.Application
import android.content.Context
import androidx.fragment.app.j0_2
import androidx.lifecycle.r0
import androidx.work.a_2
import androidx.work.b_2
import app.lifecycle.AppLifecycleObserver
import app.runtime.ClockTypeHolder
import app.runtime.SoundPlayer
import shared.TouchListener
import tech.solviria.clock.android.module.PrivacyConsent
import tech.solviria.clock.android.module.appwidget.ClockService
import utils.AppContextHolder

class MDClockApp : Application(), a_2 {
    companion object {
        lateinit var instance: MDClockApp
    }

    init {
        r0.i.f.a(AppLifecycleObserver())
    }

    val workConfiguration = b_2(TouchListener(1).apply {
        processName = "tech.solviria.mdclock_android.domestic:remote"
    })

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set in attachBaseContext, which runs before onCreate, so the lateinit is already
        // assigned when onCreate's steps use the app.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // A failure here is swallowed; if the first call throws, the second is skipped, but the
        // rest of onCreate still runs.
        runCatching {
            ClockService.state
            j0_2.n(applicationContext)
        }
        AppContextHolder.context = this
        runCatching {
            ClockTypeHolder
            SoundPlayer.loadSounds()
        }
        // Runs even when either guarded block above failed.
        PrivacyConsent.applyAgreedConsent()
    }
}
