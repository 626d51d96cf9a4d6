package tech.solviria.clock.android.module

import android.Manifest
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tech.solviria.clock.android.module.main.MainUI
import tech.solviria.clock.android.module.onboarding.OnboardingUI

/** The app's analytics events reach Firebase Analytics only once the privacy terms are agreed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnalyticsConsentTest {

    @Test
    fun aFirstRunReportsNothingBeforeTheAgreementAndTheStartEventAfterIt() {
        val app = RuntimeEnvironment.getApplication()
        // granted at install on a phone
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val collected = Collections.synchronizedList(mutableListOf<String>())
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { origin, name, params, _ ->
            if (origin == "app") collected += "$name ${params.getString("clock")}"
        }

        // the first start hands on to onboarding; both report themselves before the agreement
        Robolectric.buildActivity(MainUI::class.java).setup()
        val onboarding = Robolectric.buildActivity(OnboardingUI::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleFor(2000)
        click(dialogWindow()!!, "Agree")
        repeat(2) { click(onboarding.window.decorView, "Continue") }
        Robolectric.buildActivity(MainUI::class.java, shadowOf(app).nextStartedActivity).setup()
        repeat(150) { if (collected.size < 2) idleFor(100) }
        idleFor(1000)
        // its start event (last clock, theme, sounds), then the swipe hint's preview of the next theme
        assertEquals(listOf("app_start flip", "select_clock_theme flip"), collected.toList())
    }
}
