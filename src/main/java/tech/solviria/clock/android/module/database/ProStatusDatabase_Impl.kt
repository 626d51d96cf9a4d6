/*
 * Implements the pro-status database: it opens the SQLite file through the configured helper
 * factory, hands out one DAO of each kind per instance, tracks changes to the ProStatus,
 * membership_table and user_table tables, and can wipe all three. DAOs are created lazily on first
 * request under a lock on this instance and cached in volatile fields. onOpen must run when the
 * file opens, since it stores the database handle and starts the invalidation tracker.
 */
package tech.solviria.clock.android.module.database

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Collections

import dao.UserDao
import dao.MembershipDao

class ProStatusDatabase_Impl : ProStatusDatabase() {
  /**
   * Volatile so the unlocked check in proStatusDao sees a DAO only after it is fully built.
   */
  @Volatile
  @JvmField
  var _proStatusDao: ProStatusDao? = null

  @Volatile
  @JvmField
  var _membershipDao: MembershipDao? = null

  @Volatile
  @JvmField
  var _userDao: UserDao? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
      val callback = RoomOpenHelper(config, ProStatusOpenHelperDelegate(this, 1), "1a910845cb3b305def4b784becb120d9", "89ef9e92ce24ae65ced2472ea909c47c")
      val context: Context = config.context
      return config.sqliteOpenHelperFactory.create(
          SupportSQLiteOpenHelper.Configuration(context, config.name, callback, false, false)
      )
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>): List<Migration> = ArrayList()

  /**
   * No views are mapped, so only the three listed tables are watched.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "ProStatus", "membership_table", "user_table")

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
      val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
      _typeConvertersMap.put(ProStatusDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(MembershipDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(UserDao::class.java, Collections.emptyList())
      return _typeConvertersMap
  }

  public override fun proStatusDao(): ProStatusDao {
      if (_proStatusDao != null) {
          return _proStatusDao!!
      }
      // The second null check inside the lock stops two racing threads from each building a DAO;
      // the later thread returns the first one's instance.
      synchronized(this) {
          if (_proStatusDao == null) {
              _proStatusDao = ProStatusDao(this)
          }
          return _proStatusDao!!
      }
  }

  public override fun membershipDao(): MembershipDao {
      if (_membershipDao != null) {
          return _membershipDao!!
      }
      synchronized(this) {
          if (_membershipDao == null) {
              _membershipDao = MembershipDao(this)
          }
          return _membershipDao!!
      }
  }

  public override fun userDao(): UserDao {
      if (_userDao != null) {
          return _userDao!!
      }
      synchronized(this) {
          if (_userDao == null) {
              // The user DAO holds the database, its insert adapter and its clear statement
              _userDao = UserDao(this)
          }
          return _userDao!!
      }
  }

  public override fun clearAllTables() {
      // Must run off the main thread; the deletes share one transaction, so a failure leaves all
      // three tables as they were.
      super.assertNotMainThread()
      val _db = super.openHelper.writableDatabase
      try {
          super.beginTransaction()
          _db.execSQL("DELETE FROM `ProStatus`")
          _db.execSQL("DELETE FROM `membership_table`")
          _db.execSQL("DELETE FROM `user_table`")
          super.setTransactionSuccessful()
      } finally {
          super.endTransaction()
          // The checkpoint runs even when the deletes failed, and VACUUM is skipped while a
          // transaction is still open, since SQLite refuses to vacuum inside one.
          _db.query("PRAGMA wal_checkpoint(FULL)").close()
          if (!_db.inTransaction()) _db.execSQL("VACUUM")
      }
  }

  /** Called by the open-helper delegate once the database file is open. */
  fun onOpen(db: SupportSQLiteDatabase) {
      mDatabase = db
      internalInitInvalidationTracker(db)
  }
}
