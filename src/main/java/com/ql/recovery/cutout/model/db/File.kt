package com.ql.recovery.cutout.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A picture file the app keeps a record of. The only table of AppDatabase.
 */
@Entity(tableName = "file")
data class File(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var path: String
)
