/*
 * Room entity that stores a list of group strings for each package and domain pair.
 */
package com.android.statementservice.database

import androidx.room.Entity

@Entity(primaryKeys = ["packageName", "domain"])
data class DomainGroups(
    val packageName: String,
    val domain: String,
    val groups: List<String>,
)
