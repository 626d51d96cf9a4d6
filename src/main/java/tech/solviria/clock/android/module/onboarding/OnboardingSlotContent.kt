/*
 * Holds the onboarding pager page and title as composable lambda values, plus an object exposing
 * them as untyped fields. The page lambda draws only an empty full-width box. The title lambda
 * maps the page index to a localized string and draws it centred. OnboardingScene invokes
 * onboardingPageTitle inside its AnimatedContent, passing that content's AnimatedContentScope
 * explicitly as the receiver.
 */
package tech.solviria.clock.android.module.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import tech.solviria.mdclock_android.R

/**
 * Renders nothing visible, so a page contributes only its slot in the pager.
 */
internal val onboardingPagerPage: @Composable PagerScope.(page: Int) -> Unit = {
    Box(modifier = Modifier.fillMaxWidth())
}

// Title shown for the current onboarding page.
internal val onboardingPageTitle: @Composable AnimatedContentScope.(page: Int) -> Unit = { page ->
    val title = when (page) {
        // The pager has two pages; any other index falls to the empty title.
        0 -> stringResource(R.string.onboarding_title_welcome)
        1 -> stringResource(R.string.onboarding_title_widget)
        else -> ""
    }
    Text(
        text = title,
        color = Color(0xFFE6E6E6),
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 42.sp,
    )
}

/** The pager page and page title contents, as ComposableSingletons names them. */
object OnboardingSlotContent {
    /**
     * Typed as Any, so a caller has to cast back to the composable function type before invoking
     * it.
     */
    @JvmField val pagerContentInstance: Any = onboardingPagerPage
    @JvmField val titleContentInstance: Any = onboardingPageTitle
}
