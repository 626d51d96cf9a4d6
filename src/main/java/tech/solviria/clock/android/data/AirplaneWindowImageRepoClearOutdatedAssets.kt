package tech.solviria.clock.android.data

import app.repository.ClearOutdatedAssets
import java.util.Calendar
import tech.solviria.clock.android.data.database.AppDatabase
import tech.solviria.clock.android.data.model.SplashImageTheme

private suspend fun AirplaneWindowImageRepo.clearOutdatedAssets() {
    val repository = clockRepository.value
    // The theme is picked from the hour one hour back
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.HOUR_OF_DAY, -1)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    // Hours 6 through 17 count as day, the rest as night; at 06:30 the hour checked is 5, so
    // night.
    val isDay = (if (6 <= hour && hour < 18) SplashImageTheme.DAY else SplashImageTheme.NIGHT) == SplashImageTheme.DAY
    androidx.room.c_2.d(repository.db as AppDatabase, ClearOutdatedAssets(repository, isDay))
}
