package tech.solviria.clock.android.module.clock.airplane

internal suspend inline fun AirplaneSceneryViewModel.getDownloadUrl(crossinline callback: (String)->Unit) {
    // Without a loaded progress an empty id is sent. The callback runs only if the fetch returns.
    callback(lazyRepository.value.fetchDownloadUrl(progress.value?.id ?: ""))
}
