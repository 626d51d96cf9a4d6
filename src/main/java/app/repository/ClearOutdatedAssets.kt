/*
 * Deletes one theme's outdated airplane images when invoked as a Callable; the result is Unit.
 */
package app.repository

import java.util.Calendar
import java.util.concurrent.Callable
import tech.solviria.clock.android.data.database.AirplaneImageDao

/** Deletes the airplane_image rows of the previous hour's theme (day or night) saved before this hour began. */
class ClearOutdatedAssets(private val repository: AirplaneImageDao, private val isDay: Boolean) : Callable<Unit> {
    override fun call() {
        // Truncates the current local time to the start of the hour, e.g. 14:37:12.500 becomes
        // 14:00:00.000.
        val hourStart = Calendar.getInstance().apply {
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val statement = repository.db.compileStatement("DELETE FROM airplane_image WHERE `isForDay` = ? AND `createdAt` < ?")
        try {
            // isForDay is stored as 0 or 1, so the flag is bound as a long.
            statement.bindLong(1, if (isDay) 1L else 0L)
            statement.bindLong(2, hourStart)
            statement.executeUpdateDelete()
        } finally {
            statement.close()
        }
    }
}
