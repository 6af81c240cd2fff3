/*
 * Room entity for a quality class; an id of 0 lets Room generate the key.
 */
package com.valtator.woodmagazine.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "quality")
data class QualityClass(var name: String, @PrimaryKey(autoGenerate = true) var id: Long = 0)
