/*
 * Mirrors DataManager's species flow into an observable list of names and lets the screen add or
 * delete species. Writes go straight to DataManager. The displayed list is changed only by
 * onSpecies, which runs on the main thread for each flow emission.
 */
package com.valtator.woodmagazine.settings

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import com.valtator.woodmagazine.BR
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.Species
import com.mp.apptools.base.BindViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.tatarka.bindingcollectionadapter2.ItemBinding

class SpeciesVM(private val dataManager: DataManager) : BindViewModel<SettingsView>(), ItemDeleter {

    val species: ObservableList<String> = ObservableArrayList()

    override fun setValue(view: SettingsView) {
        super.setValue(view)

        dataManager.getSpeciesFlow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<Species>> { onSpecies(it) })
    }

    private fun onSpecies(speciesList: List<Species>) {
        // Clear then addAll swaps in the full emitted snapshot, so removed species disappear from
        // the list too.
        species.clear()
        species.addAll(speciesList.map { it.name })
    }

    val itemBinding: ItemBinding<String> = ItemBinding.of { binding, _, _ ->
        binding.set(BR.item, R.layout.settings_item_lay)
        // Each row gets this view model as its listener, so rows can reach delete.
        binding.bindExtra(BR.listener, this)
    }

    fun addSpecies(name: String) {
        // The duplicate test uses the names currently shown and exact String equality, so "Pine"
        // blocks "Pine" but not "pine".
        if (species.contains(name)) {
            value?.showMessage(R.string.species_already_exist)
        } else {
            dataManager.addSpecies(name)
        }
    }

    override fun delete(name: String) {
        dataManager.deleteSpeciesByName(name)
    }
}
