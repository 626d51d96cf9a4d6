/*
 * Fetches a download URL for the current progress id in viewModelScope and hands it to the
 * callback; a null progress sends an empty id.
 */
package tech.solviria.clock.android.module.clock.airplane

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend inline fun AirplaneSceneryViewModel.getDownloadUrlBody(crossinline callback: (String)->Unit) {
    callback(lazyRepository.value.fetchDownloadUrl(progress.value?.id ?: ""))
}

fun AirplaneSceneryViewModel.launchGetDownloadUrl(callback: (String) -> Unit) {
    viewModelScope.launch { getDownloadUrlBody(callback) }
}
