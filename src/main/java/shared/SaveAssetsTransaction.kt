/*
 * Writes airplane_image rows with one compiled statement, binding all eight columns for each asset
 * and executing it once per asset.
 */
package shared

import java.util.concurrent.Callable
import tech.solviria.clock.android.data.database.AirplaneImageDao
import tech.solviria.clock.android.data.model.AirplaneSplashImage

/** Inserts (or replaces by id) the given airplane_image rows. */
class SaveAssetsTransaction(private val repository: AirplaneImageDao, private val kind: Int, private val assets: List<AirplaneSplashImage>) :
    Callable<Unit> {
    override fun call() {
        // Compiled once and re-bound for each asset; INSERT OR REPLACE overwrites a row whose id
        // already exists.
        val statement = repository.db.compileStatement(
            "INSERT OR REPLACE INTO `airplane_image` (`id`,`regularResolutionURL`,`fullResolutionURL`,`location`,`userdisplayname`,`openLink`,`isForDay`,`createdAt`) VALUES (?,?,?,?,?,?,?,?)"
        )
        try {
            // An empty list runs no insert, and the statement is still closed.
            for (asset in assets) {
                statement.bindString(1, asset.id)
                statement.bindString(2, asset.regularResolutionURL)
                statement.bindString(3, asset.fullResolutionURL)
                statement.bindString(4, asset.location)
                statement.bindString(5, asset.userdisplayname)
                statement.bindString(6, asset.openLink)
                // SQLite has no boolean type, so isForDay is stored as 1 or 0.
                statement.bindLong(7, if (asset.isForDay) 1L else 0L)
                statement.bindLong(8, asset.createdAt)
                // A failing insert ends the loop, and the finally block still closes the
                // statement.
                statement.executeInsert()
            }
        } finally {
            statement.close()
        }
    }
}
