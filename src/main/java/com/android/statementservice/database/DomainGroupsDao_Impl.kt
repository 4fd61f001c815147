/*
 * Implements DomainGroupsDao on top of a RoomDatabase by running hand-bound SQLite statements.
 * Every method runs its work through performBlocking. The boolean pair passed to performBlocking
 * marks reads as read-only and wraps writes in a transaction. The groups list never reaches the
 * database as a list. Writes turn it into one text value with Converters.groupsToJson, and reads
 * turn it back with stringToGroups, so both directions must stay in step. Each prepared statement
 * is closed in a finally block, so a failed bind or step still releases it.
 */
package com.android.statementservice.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REMOVAL"])
public class DomainGroupsDao_Impl(
  __db: RoomDatabase,
) : DomainGroupsDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call.
   */
  private val __insertAdapterOfDomainGroups: EntityInsertAdapter<DomainGroups>

  /**
   * One converter instance serves both the insert binding and the query decoding.
   */
  private val __converters: Converters = Converters()
  init {
    this.__db = __db
    this.__insertAdapterOfDomainGroups = object : EntityInsertAdapter<DomainGroups>() {
      // OR ABORT means a row whose packageName and domain pair already exists raises a constraint
      // error instead of replacing the stored groups.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `DomainGroups` (`packageName`,`domain`,`groups`) VALUES (?,?,?)"

      // Bind positions 1 to 3 follow the column order in the INSERT text above.
      protected override fun bind(statement: SQLiteStatement, entity: DomainGroups) {
        statement.bindText(1, entity.packageName)
        statement.bindText(2, entity.domain)
        statement.bindText(3, __converters.groupsToJson(entity.groups))
      }
    }
  }

  /**
   * With inTransaction set, all passed rows are inserted in one transaction, and an empty vararg
   * inserts nothing.
   */
  public override fun insertDomainGroups(vararg domainGroups: DomainGroups): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDomainGroups.insert(_connection, domainGroups)
  }

  public override fun getDomainGroups(packageName: String): List<DomainGroups> {
    val _sql: String = "SELECT * FROM DomainGroups WHERE packageName = ?"
    // Returns an empty list when the package has no rows.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        // Columns are looked up by name because SELECT * does not fix their order in code; a
        // missing column throws.
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfDomain: Int = getColumnIndexOrThrow(_stmt, "domain")
        val _columnIndexOfGroups: Int = getColumnIndexOrThrow(_stmt, "groups")
        val _result: MutableList<DomainGroups> = mutableListOf()
        // step() returns true once per result row and false when the rows are exhausted.
        while (_stmt.step()) {
          val _item: DomainGroups
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpDomain: String
          _tmpDomain = _stmt.getText(_columnIndexOfDomain)
          val _tmpGroups: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfGroups)
          _tmpGroups = __converters.stringToGroups(_tmp)
          _item = DomainGroups(_tmpPackageName,_tmpDomain,_tmpGroups)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes at most one row, since the pair is the primary key, and a pair with no row is a no-op.
   */
  public override fun clear(packageName: String, domain: String): Unit {
    val _sql: String = "DELETE FROM DomainGroups WHERE packageName = ? AND domain = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindText(_argIndex, domain)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every domain row stored for the package.
   */
  public override fun clear(packageName: String): Unit {
    val _sql: String = "DELETE FROM DomainGroups WHERE packageName = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no classes because the converter this DAO uses is built directly in its own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
