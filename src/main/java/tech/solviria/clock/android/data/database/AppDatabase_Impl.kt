/*
 * Concrete Room database behind AppDatabase. createOpenHelper wires the delegate into the
 * configured SQLite helper, onOpen (called back by the delegate) keeps the open database and
 * starts invalidation tracking of airplane_image, airplaneImageDao creates one shared
 * AirplaneImageDao lazily, and clearAllTables empties the table.
 */
package tech.solviria.clock.android.data.database

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  /**
   * Volatile so the unlocked read in airplaneImageDao sees a DAO that another thread published
   * inside the lock.
   */
  @Volatile
  @JvmField
  var _airplaneImageDao: AirplaneImageDao? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
      // Version 1, with the same hash given as identity and legacy hash; it must match what the
      // delegate writes to room_master_table.
      val callback = RoomOpenHelper(config, AppDatabaseOpenHelperDelegate(this, 1), "32fbd2ba1c6209e9475731158e935147", "32fbd2ba1c6209e9475731158e935147")
      val context: Context = config.context
      return config.sqliteOpenHelperFactory.create(
          SupportSQLiteOpenHelper.Configuration(context, config.name, callback, false, false)
      )
  }

  public override fun clearAllTables() {
      // Throws when called on the main thread unless the database allows main-thread queries.
      super.assertNotMainThread()
      val _db = super.openHelper.writableDatabase
      try {
          super.beginTransaction()
          _db.execSQL("DELETE FROM `airplane_image`")
          super.setTransactionSuccessful()
      } finally {
          super.endTransaction()
          // The checkpoint and VACUUM run only after the transaction has ended, because VACUUM
          // cannot run inside a transaction; hence the inTransaction check.
          _db.query("PRAGMA wal_checkpoint(FULL)").close()
          if (!_db.inTransaction()) {
              _db.execSQL("VACUUM")
          }
      }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "airplane_image")

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
      val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
      _typeConvertersMap.put(AirplaneImageDao::class.java, Collections.emptyList())
      return _typeConvertersMap
  }

  public override fun airplaneImageDao(): AirplaneImageDao {
      if (_airplaneImageDao != null) {
          return _airplaneImageDao!!
      }
      synchronized(this) {
          // Checked again under the lock so two threads that both saw null still create only one
          // DAO.
          if (_airplaneImageDao == null) {
              _airplaneImageDao = AirplaneImageDao(this)
          }
          return _airplaneImageDao!!
      }
  }

  /** Called by the open-helper delegate once the database file is open. */
  fun onOpen(db: SupportSQLiteDatabase) {
      mDatabase = db
      internalInitInvalidationTracker(db)
  }
}
