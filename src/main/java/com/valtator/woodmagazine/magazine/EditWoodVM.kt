/*
 * Backs the wood edit screen. loadWood fetches a wood by id, keeps it in selectedWood and hands it
 * to the view. updateWood then changes that same object in place and saves it on the io scheduler,
 * reporting success or failure on the main thread. updateWood does nothing until a load has
 * succeeded, because it reads selectedWood, and every view call is skipped while no view is
 * attached.
 */
package com.valtator.woodmagazine.magazine

import android.databinding.ObservableField
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.Wood
import com.mp.apptools.base.BindViewModel
import com.mp.apptools.geometry.cylinderVolume
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class EditWoodVM(val dataManager: DataManager) : BindViewModel<EditWoodView>() {

    val selectedWood = ObservableField<Wood>()

    val speciesOptions: List<String>
        get() = dataManager.getSpecies()

    val qualityOptions: List<String>
        get() = dataManager.getQualities()


    fun loadWood(woodId: String) {
        dataManager.findWood(woodId).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { wood ->
                selectedWood.set(wood)
                value?.showWood(wood)
            },
            { value?.showError(R.string.cannot_find_wood) }
        )
    }

    fun updateWood(diameter: Double, length: Double, species: String, quality: String) {
        val wood = selectedWood.get() ?: return

        wood.diameter = diameter
        wood.length = length
        wood.species = species
        wood.quality = quality
        // Thickness is stored as cylinderVolume of the new diameter and length, so it is
        // recomputed on every edit.
        wood.thickness = cylinderVolume(diameter, length)

        Single.fromCallable(Callable {
            dataManager.updateWood(wood)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { value?.showMessage(R.string.updated_successfully) },
                { value?.showError(R.string.error_occured) }
            )
    }


}
