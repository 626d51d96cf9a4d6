/*
 * Fetches the airplane image, then a themed splash image, in viewModelScope, and publishes both
 * together, so neither LiveData updates if a fetch throws.
 */
package tech.solviria.clock.android.module.clock.airplane

import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlinx.coroutines.launch
import tech.solviria.clock.android.data.model.SplashImageTheme

internal suspend inline fun AirplaneSceneryViewModel.startBody() {
    val progress = lazyRepository.value.fetchAirplaneImage(false)
    // Day theme when the next hour falls between 6:00 and 17:59
    val status = lazyRepository.value.fetchSplashImage(1, Calendar.getInstance().run {
        // At 17:30 the hour becomes 18, giving NIGHT; at 5:10 it becomes 6, giving DAY.
        add(Calendar.HOUR_OF_DAY, 1)
        if (get(Calendar.HOUR_OF_DAY) in 6..17) SplashImageTheme.DAY else SplashImageTheme.NIGHT
    })
    progressData.value = progress
    statusData.value = status
}

fun AirplaneSceneryViewModel.launchStart() {
    viewModelScope.launch { startBody() }
}
