package tech.solviria.clock.android.data

/**
 * Returns only the url field of the photo download response.
 */
private suspend fun AirplaneWindowImageRepo.getDownloadUrlBody(photoId: String): String =
    api.value.getPhotoDownload(photoId).url
