/*
 * Opens a Room database that is first created from a bundled asset file, and exposes its three
 * DAOs. From them it builds two hot shared flows: the first user row, and a pro flag taken from
 * the ProStatus row whose key is 'pro'. Room re-runs each query whenever its table is invalidated,
 * consecutive equal values are dropped, and the latest value is replayed to each new collector.
 * Each suspend method switches to the IO dispatcher held in scope before calling its matching
 * helper.
 */
package tech.solviria.clock.android.module.database

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import dao.MembershipDao
import dao.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import queries.QueryCallable
import tech.solviria.clock.android.MDClockApp
import tech.solviria.clock.android.module.database.model.Membership
import tech.solviria.clock.android.module.database.model.User

class ProStatusModel(application: MDClockApp) {

    val scope = Dispatchers.IO
    val proStatusDao: ProStatusDao
    val membershipDao: MembershipDao
    val userDao: UserDao

    val userFlow: SharedFlow<Any?>
    val proStatusFlow: SharedFlow<Boolean>

    /**
     * createFromAsset copies database/initial.db only when ProStatus.db does not exist yet, so
     * later launches keep the data already written.
     */
    init {
        val database = Room.databaseBuilder(
            context = application,
            klass = ProStatusDatabase::class.java,
            name = "ProStatus.db"
        )
            .createFromAsset(
                databaseFilePath = "database/initial.db"
            )
            .build()

        proStatusDao = database.proStatusDao()
        membershipDao = database.membershipDao()
        userDao = database.userDao()

        val userQuery = RoomSQLiteQuery.acquire("SELECT * FROM user_table LIMIT 1", 0)
        // The false argument runs the query outside a transaction. With SharingStarted.Eagerly and
        // a replay of 1, the query starts at once and any later collector gets the latest row
        // without waiting.
        userFlow = CoroutinesRoom.createFlow(
            userDao.database,
            false,
            arrayOf("user_table"),
            QueryCallable(userDao, 8, userQuery)
        )
            .distinctUntilChanged()
            .shareIn(CoroutineScope(Dispatchers.Main), SharingStarted.Eagerly, 1)

        val proStatusQuery = RoomSQLiteQuery.acquire("SELECT * FROM ProStatus WHERE `key` ='pro' LIMIT 1", 0)
        proStatusFlow = CoroutinesRoom.createFlow(
            proStatusDao.database,
            false,
            arrayOf("ProStatus"),
            QueryCallable(proStatusDao, 9, proStatusQuery)
        ).map {
            // A missing row counts as not pro.
            (it as ProStatusRow?)?.isPro == true
        }
            .distinctUntilChanged()
            .shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, 1) // peekIsPro blocks the main thread until it holds a value
    }

    /**
     * first() returns the replayed value as soon as one exists, so it suspends only until the
     * first pro-status query has emitted.
     */
    suspend fun peekIsPro() = withContext(scope) {
        proStatusFlow.first()
    }

    suspend fun enableProTemporary() {
        withContext(scope) {
            runEnableProTemporary()
        }
    }

    suspend fun enablePro(membership: Membership) {
        withContext(scope) {
            runEnablePro(membership)
        }
    }

    suspend fun disablePro() {
        withContext(scope) {
            runDisablePro()
        }
    }

    suspend fun login(user: User) {
        withContext(scope) {
            runLogin(user)
        }
    }

    suspend fun logout() {
        withContext(scope) {
            runLogout()
        }
    }
}
