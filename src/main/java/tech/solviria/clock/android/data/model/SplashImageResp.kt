package tech.solviria.clock.android.data.model

/** A photo as the photo API returns it. */
data class SplashImageResp(
    val id: String,
    val urls: Urls,
    val links: Links?,
    val user: User?,
    val location: Location?
) {
    data class Urls(val regular: String, val full: String)
    data class Links(val html: String?)
    data class User(val name: String?)
    data class Location(val name: String?)

    fun toImage(theme: SplashImageTheme, createdAt: Long) = AirplaneSplashImage(
        id, urls.regular, urls.full, location?.name ?: "", user?.name ?: "", links?.html ?: "",
        theme == SplashImageTheme.DAY, createdAt
    )
}

/** The answer of the photo download call. */
data class PhotoDownloadResp(val url: String)
