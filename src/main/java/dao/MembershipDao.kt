/*
 * Holds an insert adapter and a write statement for one Room database, both built with code 0.
 */
package dao

import androidx.room.RoomDatabase
import statements.InsertAdapter
import statements.WriteStatement

class MembershipDao(val database: RoomDatabase) {
    val insertAdapter = InsertAdapter(database, 0)
    val deleteAllStatement = WriteStatement(database, 0)
}
