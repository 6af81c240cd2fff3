/*
 * Room entity for one measured log in the woods table. Thickness defaults to the cylinder volume
 * from diameter and length, and id defaults to the creation time in milliseconds. The getters
 * format values with units for display.
 */
package com.valtator.woodmagazine.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.mp.apptools.geometry.cylinderVolume
import java.util.Date

@Entity(tableName = "woods")
data class Wood(
    var woodId: String,
    var diameter: Double,
    var length: Double,
    var species: String,
    var quality: String,
    var thickness: Double = cylinderVolume(diameter, length),
    var timestamp: Long = Date().time,
    var docId: Long? = null,
    @PrimaryKey(autoGenerate = true)
    var id: Long = Date().time
) {

    val date: String
        get() = DATE_FORMATTER.print(timestamp)

    val lengthStr: String
        get() = "$length m"

    val thicknessStr: String
        get() = "$thickness m³"

    val diameterStr: String
        get() = "$diameter cm"
}
