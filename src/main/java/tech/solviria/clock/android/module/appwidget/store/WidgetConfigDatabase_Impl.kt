/*
 * Implements the Room database behind the widget config store. It builds the SQLite open helper
 * around a schema delegate and tracks changes to widget_conf_table. It hands out one lazily
 * created WidgetConfRepository as the DAO. clearAllTables wipes the table inside a transaction and
 * then compacts the file. Migration from version 1 to 2 comes from the single entry in
 * getAutoMigrations. The delegate must call onOpen once the file is open, so that mDatabase and
 * the invalidation tracker are set before queries run.
 */
package tech.solviria.clock.android.module.appwidget.store

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections
import widgetconf.WidgetConfMigration_1_2
import widgetconf.WidgetConfRepository

@Suppress("ProtectedInFinal", "NullableProblems")
class WidgetConfigDatabase_Impl : WidgetConfigDatabase() {
  /**
   * lazy builds the repository once per database instance, on the first widgetConfigDao() call,
   * and reuses it after that.
   */
  private val widgetConfigDao: Lazy<WidgetConfRepository> = lazy {
    WidgetConfRepository(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The schema delegate creates, validates and migrates the widget_conf_table
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, WidgetConfigOpenHelperDelegate(this),
        "51b458372c836939535fd473fd0490aa", "8c27cf7aae57dcaab6f253b6951b2c6a")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The helper comes from the configured factory and is named config.name, so the file name is
    // the one given to the builder, such as "widget_conf.db".
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so the tracker watches only widget_conf_table, with no shadow tables or
    // views.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "widget_conf_table")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    val _supportsDeferForeignKeys: Boolean = android.os.Build.VERSION.SDK_INT >=
        android.os.Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      _db.execSQL("DELETE FROM `widget_conf_table`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction always runs. If the delete threw before setTransactionSuccessful, the
      // delete is rolled back.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      // The checkpoint flushes the write-ahead log first. VACUUM runs only when no transaction is
      // open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // The two arguments are the start and end schema versions, 1 and 2.
    _autoMigrations.add(WidgetConfMigration_1_2(1, 2))
    return _autoMigrations
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // WidgetConfRepository is registered with an empty converter list.
    _typeConvertersMap.put(WidgetConfRepository::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun widgetConfigDao(): WidgetConfRepository = widgetConfigDao.value

  /** Called by the open-helper delegate once the database file is open. */
  fun onOpen(db: SupportSQLiteDatabase) {
    // mDatabase must be set before the tracker is initialised on the same handle.
    mDatabase = db
    internalInitInvalidationTracker(db)
  }
}
