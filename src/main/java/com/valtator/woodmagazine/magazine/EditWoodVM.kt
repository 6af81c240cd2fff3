package com.valtator.woodmagazine.magazine

import android.databinding.ObservableField
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.Wood
import com.mp.apptools.base.BindViewModel
import com.mp.apptools.c.CylinderCalculator
import java.util.concurrent.Callable

class EditWoodVM(val dataManager: DataManager) : BindViewModel<EditWoodView>() {

    val selectedWood = ObservableField<Wood>()

    val speciesOptions: List<String>
        get() = dataManager.getSpecies()

    val qualityOptions: List<String>
        get() = dataManager.getQualities()


    fun loadWood(woodId: String) {
        dataManager.findWood(woodId).a(b.b.a.b.a_2.a()).a(
            { wood ->
                selectedWood.set(wood)
                value?.showWood(wood)
            },
            { value?.showError(R.string.cannot_find_wood) }
        )
    }

    fun updateWood(diameter: Double, length: Double, species: String, quality: String) {
        // With no wood loaded there is nothing to update, so the call does nothing.
        val wood = selectedWood.get() ?: return

        // These fields are set on the held object before the store write, so a failed write still
        // leaves them changed in memory.
        wood.diameter = diameter
        wood.length = length
        wood.species = species
        wood.quality = quality
        // The thickness field stores the cylinder volume from diameter and length; the volume
        // totals in MagazineVM sum this field.
        wood.thickness = CylinderCalculator.cylinderVolume(diameter, length)

        b.b.l.a(Callable {
            dataManager.updateWood(wood)
        })
            .b(b.b.g.a_2.a())
            .a(b.b.a.b.a_2.a())
            .a(
                { value?.showMessage(R.string.updated_successfully) },
                { value?.showError(R.string.error_occured) }
            )
    }


}
