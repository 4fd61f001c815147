/*
 * Room DAO for the DomainGroups table: stores rows, reads a package's rows and clears them by
 * package and domain, or by package alone.
 */
package com.android.statementservice.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DomainGroupsDao {
    @Insert
    fun insertDomainGroups(vararg domainGroups: DomainGroups)

    @Query("SELECT * FROM DomainGroups WHERE packageName = :packageName")
    fun getDomainGroups(packageName: String): List<DomainGroups>

    @Query("DELETE FROM DomainGroups WHERE packageName = :packageName AND domain = :domain")
    fun clear(packageName: String, domain: String)

    @Query("DELETE FROM DomainGroups WHERE packageName = :packageName")
    fun clear(packageName: String)
}
