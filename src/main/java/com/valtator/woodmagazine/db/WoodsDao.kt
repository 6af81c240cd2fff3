/*
 * Room access object for the quality, species and woods tables. Its plain queries run on the
 * calling thread, and the Flowable variants emit again whenever the queried table changes.
 * Inserts, deletes and the update act on whole entities.
 */
package com.valtator.woodmagazine.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface WoodsDao {

    @Query("Select * from quality")
    fun getAllQualities(): List<QualityClass>

    @Query("Select * from quality")
    fun getAllQualitiesFlow(): Flowable<List<QualityClass>>

    @Query("Select * from species")
    fun getAllSpecies(): List<Species>

    @Query("Select * from species")
    fun getAllSpeciesFlow(): Flowable<List<Species>>

    /**
     * Because id defaults to the creation time, descending id order lists the newest woods first.
     */
    @Query("Select * from woods order by id desc")
    fun getAvailableWoods(): Flowable<List<Wood>>

    @Query("SELECT * FROM woods WHERE woodId = :id")
    fun findWoodById(id: String): Single<Wood>

    /**
     * Returns null when no row has this woodId; woodId is not the primary key, so more than one
     * row can match.
     */
    @Query("SELECT * FROM woods WHERE woodId = :woodId")
    fun checkIfExistById(woodId: String): Wood?

    @Insert
    fun insert(quality: QualityClass)

    @Insert
    fun insert(species: Species)

    @Insert
    fun insert(wood: Wood)

    @Insert
    fun insertAll(woods: List<Wood>)

    @Insert
    fun insertAllQualities(qualities: List<QualityClass>)

    @Insert
    fun insertAllSpecies(speciesList: List<Species>)

    @Delete
    fun delete(species: Species)

    @Delete
    fun delete(qualityClass: QualityClass)

    @Delete
    fun delete(wood: Wood)

    /**
     * Room matches the row to update by the primary key id, not by woodId.
     */
    @Update
    fun updateWood(wood: Wood)
}
