package tech.solviria.clock.android.module.onboarding

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import tech.solviria.clock.android.module.PrivacyDialogHolder
import utils.AnalyticsEvent
import utils.ViewUtils

class OnboardingUI : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Transparent dark bar styles let the gradient show behind the status and navigation bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
            navigationBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        )
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so recreating the activity logs the event again.
        ViewUtils.trackEvent(AnalyticsEvent("show_onboarding", mapOf("variation" to "default_flip")))
        setContent {
            // Solid first colour above 15% of the height, solid second colour below 95%.
            val backgroundGradient = Brush.verticalGradient(
                colorStops = *arrayOf(
                    0.15f to Color(0xFF3E4045),
                    0.95f to Color(0xFF262626),
                ),
            )

            Box(
                modifier = Modifier
                    .background(backgroundGradient),
                contentAlignment = Alignment.TopStart,
            ) {
                // Finishing onboarding closes this activity.
                OnboardingScene(onFinishOnboarding = { finish() })
                // Declared after the scene in the Box, so the dialog draws on top of it.
                PrivacyDialogHolder()
            }
        }
    }
}
