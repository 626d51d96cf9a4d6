package tech.solviria.clock.android.module.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// On first show waits briefly, then shows the thumb only while the first page is current.
internal suspend fun thumbVisibleOnPageChange(pagerState: PagerState, thumbVisible: MutableState<Boolean?>) {
    // Null means visibility has not been set yet, so only the first call waits.
    if (thumbVisible.value == null) {
        delay(200L)
    }
    // Hidden on every page other than the first.
    thumbVisible.value = pagerState.currentPage == 0
}

internal suspend fun scrollToSecondPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}

// Alternates the displayed drawable between the two resources after a second.
internal suspend fun toggleDisplayResource(displayRes: MutableState<Int>, res1: Int, res2: Int) {
    delay(1_000L)
    // Any value other than res1, including the first one, switches to res1.
    displayRes.value = if (displayRes.value == res1) res2 else res1
}
