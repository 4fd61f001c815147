/*
 * Concrete Room database for DomainGroupsDatabase. The open delegate is what Room calls while
 * opening a connection. On a fresh file, createAllTables builds the DomainGroups table and the
 * room_master_table. On each open, onOpen starts the invalidation tracker. onValidateSchema
 * compares the expected DomainGroups layout with the one actually found on disk. The database
 * declares no auto-migrations, no provided type converters and no views. The DAO is created lazily
 * and shared.
 */
package com.android.statementservice.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REMOVAL"])
class DomainGroupsDatabase_Impl : DomainGroupsDatabase() {
  /**
   * Lazy, so the DAO is built on the first domainGroupsDao() call, and later calls return the same
   * object.
   */
  private val _domainGroupsDao: Lazy<DomainGroupsDao> = lazy {
    DomainGroupsDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version is 1, matching @Database. The first hash string is the same one createAllTables
    // writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "5033717028875e0551efc5c3b2253819", "2299df5bf25b3d56a5eada2b702b6b62") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite primary key mirrors the entity's primaryKeys, and every column is NOT NULL
        // TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DomainGroups` (`packageName` TEXT NOT NULL, `domain` TEXT NOT NULL, `groups` TEXT NOT NULL, PRIMARY KEY(`packageName`, `domain`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under this id, so running create again overwrites
        // the stored hash instead of adding a row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5033717028875e0551efc5c3b2253819')")
      }

      // Only DomainGroups is dropped, and room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `DomainGroups`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsDomainGroups: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the primary-key position. For example, packageName is 1 and
        // domain is 2, which matches PRIMARY KEY(packageName, domain), while groups has 0 because
        // it is not part of the key.
        _columnsDomainGroups.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDomainGroups.put("domain", TableInfo.Column("domain", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDomainGroups.put("groups", TableInfo.Column("groups", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDomainGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDomainGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDomainGroups: TableInfo = TableInfo("DomainGroups", _columnsDomainGroups,
            _foreignKeysDomainGroups, _indicesDomainGroups)
        val _existingDomainGroups: TableInfo = read(connection, "DomainGroups")
        // Any difference, such as a changed type, nullability, key position, extra index or
        // foreign key, fails validation and reports both the expected and the found descriptions.
        if (!_infoDomainGroups.equals(_existingDomainGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DomainGroups(com.android.statementservice.database.DomainGroups).
              | Expected:
              |""".trimMargin() + _infoDomainGroups + """
              |
              | Found:
              |""".trimMargin() + _existingDomainGroups)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    super.performClear(false, "DomainGroups")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only the DomainGroups table is observed, because no shadow tables or views exist.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "DomainGroups")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Lists the converter classes each DAO expects Room to supply, and for this DAO that list is
    // empty.
    _typeConvertersMap.put(DomainGroupsDao::class, DomainGroupsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecsMap: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun domainGroupsDao(): DomainGroupsDao = _domainGroupsDao.value
}
