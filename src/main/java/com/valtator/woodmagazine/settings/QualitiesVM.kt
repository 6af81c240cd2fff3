/*
 * Keeps an observable list of quality names in step with DataManager's qualities flow and lets the
 * screen add or delete entries. Adds and deletes go straight to DataManager. The shown list
 * changes only when the flow emits and onQualities replaces its contents on the main thread.
 */
package com.valtator.woodmagazine.settings

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import com.valtator.woodmagazine.BR
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.QualityClass
import com.mp.apptools.base.BindViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import me.tatarka.bindingcollectionadapter2.ItemBinding

class QualitiesVM(private val dataManager: DataManager) : BindViewModel<SettingsView>(), ItemDeleter {

    val qualities: ObservableList<String>  = ObservableArrayList()

    override fun setValue(view: SettingsView) {
        super.setValue(view)

        dataManager.getQualitiesFlow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<QualityClass>> { onQualities(it) })
    }

    private fun onQualities(qualityClasses: List<QualityClass>) {
        // Clear then addAll replaces the whole list, so each emission is treated as a full
        // snapshot, not a diff.
        qualities.clear()
        qualities.addAll(qualityClasses.map { it.name })
    }

    val itemBinding: ItemBinding<String> = ItemBinding.of { binding, _, _ ->
        binding.set(BR.item, R.layout.settings_item_lay)
        // Binds this view model as each row's listener, which gives the rows access to delete.
        binding.bindExtra(BR.listener, this)
    }

    override fun delete(name: String) {
        dataManager.deleteQualityByName(name)
    }

    fun addQuality(name: String) {
        // Checks the names currently shown with exact String equality, so with "Oak" listed, "oak"
        // is still added.
        if (qualities.contains(name)) {
            value?.showMessage(R.string.quality_already_exist)
        } else {
            dataManager.addQuality(name)
        }
    }
}
