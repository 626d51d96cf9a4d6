/*
 * Inserts into user_table or membership_table. kind picks the SQL and the entity's runtime type
 * picks the bindings, so kind and entity type must match.
 */
package statements

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import tech.solviria.clock.android.module.database.model.Membership
import tech.solviria.clock.android.module.database.model.User

/** kind 9 inserts into user_table, any other kind into membership_table. */
class InsertAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {
    /**
     * kind 9 gives the two-column user insert, and every other kind gives the six-column
     * membership insert.
     */
    override fun createQuery(): String = when (kind) {
        9 -> "INSERT OR REPLACE INTO `user_table` (`phone`,`token`) VALUES (?,?)"
        else -> "INSERT OR REPLACE INTO `membership_table` (`createdAt`,`updatedAt`,`id`,`type`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?)"
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // An entity of any other type binds nothing.
        when (entity) {
            is User -> {
                statement.bindString(1, entity.phone)
                statement.bindString(2, entity.token)
            }
            is Membership -> {
                // Bind indexes follow the query's column order: createdAt, updatedAt, id, type,
                // startDate, endDate.
                statement.bindLong(1, entity.createdAt)
                statement.bindLong(2, entity.updatedAt)
                statement.bindLong(3, entity.id)
                statement.bindString(4, entity.type)
                statement.bindLong(5, entity.startDate)
                statement.bindLong(6, entity.endDate)
            }
        }
    }
}
