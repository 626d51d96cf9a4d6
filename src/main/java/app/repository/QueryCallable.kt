/*
 * Turns the rows of a caller-built Room query into AirplaneSplashImage objects, reading every
 * column by name so column order in the query does not matter. call() runs the query once and then
 * releases it, so one instance must not be called twice.
 */
package app.repository

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable
import tech.solviria.clock.android.data.database.AirplaneImageDao
import tech.solviria.clock.android.data.model.AirplaneSplashImage

/** Reads the airplane_image rows of a query; kind 0 is the day query, 1 the night query. */
class QueryCallable(private val repository: AirplaneImageDao, private val statement: RoomSQLiteQuery, private val kind: Int) :
    Callable<List<AirplaneSplashImage>> {
    override fun call(): List<AirplaneSplashImage> {
        // Runs the query without copying the cursor and without a cancellation signal.
        val cursor = query(repository.db, statement, false, null)
        try {
            // The cursor's row count presizes the list, and an empty result returns an empty list.
            val result = ArrayList<AirplaneSplashImage>(cursor.count)
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if the query lacks a column. isForDay is read as an
                // int, and any non-zero value counts as true.
                result.add(
                    AirplaneSplashImage(
                        cursor.getString(getColumnIndexOrThrow(cursor, "id")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "regularResolutionURL")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "fullResolutionURL")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "location")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "userdisplayname")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "openLink")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "isForDay")) != 0,
                        cursor.getLong(getColumnIndexOrThrow(cursor, "createdAt"))
                    )
                )
            }
            return result
        } finally {
            // Both the cursor and the query are freed even when reading throws. Releasing hands
            // the query back to Room's shared pool, so it must not be used afterwards.
            cursor.close()
            statement.release()
        }
    }
}
