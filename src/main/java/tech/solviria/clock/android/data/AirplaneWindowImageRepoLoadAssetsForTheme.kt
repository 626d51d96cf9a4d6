package tech.solviria.clock.android.data

import android.os.CancellationSignal
import androidx.room.u_2
import app.repository.QueryCallable
import tech.solviria.clock.android.data.database.AppDatabase
import tech.solviria.clock.android.data.model.AirplaneSplashImage
import tech.solviria.clock.android.data.model.SplashImageTheme

/**
 * DAY reads rows with isForDay 1 and NIGHT rows with 0, so a row never appears in both lists.
 */
private suspend fun AirplaneWindowImageRepo.loadAssetsForTheme(theme: SplashImageTheme): List<AirplaneSplashImage> =
    when (theme) {
        SplashImageTheme.DAY -> {
            val repository = clockRepository.value
            val query = u_2.g(0, "SELECT * FROM airplane_image WHERE `isForDay` = 1")
            // A new signal per call; nothing here ever cancels it.
            val signal = CancellationSignal()
            androidx.room.c_2.c(repository.db as AppDatabase, signal, QueryCallable(repository, query, 0))
        }
        SplashImageTheme.NIGHT -> {
            val repository = clockRepository.value
            val query = u_2.g(0, "SELECT * FROM airplane_image WHERE `isForDay` = 0")
            val signal = CancellationSignal()
            // The last argument differs per branch (0 for day, 1 for night) and must stay paired
            // with its query.
            androidx.room.c_2.c(repository.db as AppDatabase, signal, QueryCallable(repository, query, 1))
        }
    }
