/*
 * Declares the Room database that holds the DomainGroups table at schema version 1, with
 * Converters handling the groups column. getInstance hands out a single shared instance backed by
 * the file named "domain-groups". Callers reach the table through the DAO exposed by that
 * instance.
 */
package com.android.statementservice.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [DomainGroups::class],
    version = 1,
)
@TypeConverters(Converters::class)
abstract class DomainGroupsDatabase : RoomDatabase() {
    abstract fun domainGroupsDao(): DomainGroupsDao

    companion object {
        @Volatile
        private var instance: DomainGroupsDatabase? = null

        // Builds the database once, checking again under the lock.
        fun getInstance(context: Context) = instance
            ?: synchronized(this) {
                instance ?: run {
                    instance = Room.databaseBuilder(
                        context, DomainGroupsDatabase::class.java,
                        "domain-groups"
                    ).build()
                    // The non-null assertion holds because the assignment just above ran while the
                    // lock was held.
                    instance!!
                }
            }
    }
}
