package tech.solviria.clock.android.data.model

/** One row of the airplane_image table: a scenery photo cached for the day or the night. */
data class AirplaneSplashImage(
    val id: String,
    val regularResolutionURL: String,
    val fullResolutionURL: String,
    val location: String,
    val userdisplayname: String,
    val openLink: String,
    val isForDay: Boolean,
    val createdAt: Long
) {
    /** The location for the "next station" bar; null when the photo has none. */
    val displayLocation: String? get() = location.ifBlank { null }

    fun calculateProperTheme(): AirplaneWindowTheme = if (isForDay) AirplaneWindowTheme.DAY else AirplaneWindowTheme.NIGHT
}
