/*
 * Same shape as MembershipDao, built with adapter code 9 and statement code 22.
 */
package dao

import androidx.room.RoomDatabase
import statements.InsertAdapter
import statements.WriteStatement

class UserDao(val database: RoomDatabase) {
    val insertAdapter = InsertAdapter(database, 9)
    val deleteAllStatement = WriteStatement(database, 22)
}
