package statements

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** kind 22 clears user_table, 1 removes the pro row, any other kind clears membership_table. */
class WriteStatement(database: RoomDatabase, private val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        22 -> "DELETE FROM user_table"
        1 -> "DELETE FROM ProStatus"
        2 -> "INSERT OR REPLACE INTO ProStatus (`key`, `isPro`) VALUES ('pro', 1)"
        else -> "DELETE FROM membership_table"
    }
}
