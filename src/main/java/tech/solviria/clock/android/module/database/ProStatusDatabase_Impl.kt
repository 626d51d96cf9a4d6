package tech.solviria.clock.android.module.database

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.s_2

import java.util.Collections

import dao.CartoonBatteryBinding
import dao.MembershipDao
import statements.InsertAdapter
import statements.WriteStatement

class ProStatusDatabase_Impl : ProStatusDatabase() {
  /**
   * Volatile so that the unlocked first check sees a DAO that another thread has fully published.
   */
  @Volatile
  @JvmField
  var _proStatusDao: SelectCommonItemBinding? = null

  @Volatile
  @JvmField
  var _membershipDao: MembershipDao? = null

  @Volatile
  @JvmField
  var _userDao: CartoonBatteryBinding? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
      // RoomOpenHelper compares these schema hashes with the ones stored in the database file to
      // detect an unmigrated schema change.
      val callback = RoomOpenHelper(config, s_2(this, 2), "1a910845cb3b305def4b784becb120d9", "89ef9e92ce24ae65ced2472ea909c47c")
      val context: Context = config.context
      return config.sqliteOpenHelperFactory.create(
          SupportSQLiteOpenHelper.Configuration(context, config.name, callback, false, false)
      )
  }

  /**
   * No automatic migrations are declared, so this list is always empty.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>): List<Migration> = ArrayList()

  /**
   * Only these three tables are tracked, so observers are notified only of writes to them.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "ProStatus", "membership_table", "user_table")

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * None of the three DAOs needs a type converter.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
      val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
      _typeConvertersMap.put(SelectCommonItemBinding::class.java, Collections.emptyList())
      _typeConvertersMap.put(MembershipDao::class.java, Collections.emptyList())
      _typeConvertersMap.put(CartoonBatteryBinding::class.java, Collections.emptyList())
      return _typeConvertersMap
  }

  /**
   * Double-checked lazy creation: the recheck under the lock ensures at most one DAO per database
   * instance.
   */
  public override fun proStatusDao(): SelectCommonItemBinding {
      if (_proStatusDao != null) {
          return _proStatusDao!!
      }
      synchronized(this) {
          if (_proStatusDao == null) {
              _proStatusDao = SelectCommonItemBinding(this)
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

  public override fun userDao(): CartoonBatteryBinding {
      if (_userDao != null) {
          return _userDao!!
      }
      synchronized(this) {
          if (_userDao == null) {
              // The user DAO holds the database, its insert adapter and its clear statement
              val dao = CartoonBatteryBinding()
              dao.bolt = this
              dao.border = InsertAdapter(this, 9)
              dao.percent = WriteStatement(this, 22)
              _userDao = dao
          }
          return _userDao!!
      }
  }
}
