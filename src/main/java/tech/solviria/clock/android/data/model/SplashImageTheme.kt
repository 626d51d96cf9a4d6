package tech.solviria.clock.android.data.model

/** The photo collection each theme draws from: day scenery or night scenery. */
enum class SplashImageTheme(val collectionId: String) {
    DAY("day"),
    NIGHT("night")
}
