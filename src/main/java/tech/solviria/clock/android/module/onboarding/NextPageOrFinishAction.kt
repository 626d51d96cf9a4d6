package tech.solviria.clock.android.module.onboarding

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Moves from the first page to the second, or finishes onboarding on the second page.
internal class NextPageOrFinishAction(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val onFinishOnboarding: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Any other page index makes the tap do nothing.
        when (pagerState.currentPage) {
            // Launched so invoke returns at once while the scroll animates.
            0 -> scope.launch { scrollToSecondPage(pagerState) }
            1 -> onFinishOnboarding()
        }
    }
}
