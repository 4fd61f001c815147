/*
 * Stores the groups list of a DomainGroups row in its TEXT column as a JSON array of strings.
 */
package com.android.statementservice.database

import androidx.room.TypeConverter
import org.json.JSONArray

class Converters {
    @TypeConverter
    fun groupsToJson(groups: List<String>): String = JSONArray(groups).toString()

    @TypeConverter
    fun stringToGroups(json: String): List<String> {
        val array = JSONArray(json)
        return List(array.length()) { array.getString(it) }
    }
}
