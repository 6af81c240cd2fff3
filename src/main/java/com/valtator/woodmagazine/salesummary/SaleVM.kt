/*
 * View model for the sale summary. It reports how many items are queued in the DataManager's
 * woodsToSale list and a cubic-metre label, then saves them as a document and tells the view the
 * outcome.
 */
package com.valtator.woodmagazine.salesummary

import android.databinding.ObservableField
import android.databinding.ObservableInt
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.mp.apptools.math.roundTwoDecimals
import com.mp.apptools.base.BindViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.concurrent.Callable

class SaleVM(val dm: DataManager) : BindViewModel<SaleView>() {
    val woodCount = ObservableInt()
    val volumeText = ObservableField<String>()

    override fun setValue(view: SaleView) {
        super.setValue(view)

        woodCount.set(dm.woodsToSale.size)
        // Sum of every queued item's thickness; for example, items of 0.5 and 0.25 give 0.75
        // before roundTwoDecimals is applied.
        val volume = dm.woodsToSale.sumByDouble { it.thickness }
        volumeText.set("${volume.roundTwoDecimals().toString()} m\u00B3")
    }
    fun saveDocument(name: String, address: String, phone: String) {
        Single.fromCallable(Callable {
            dm.saveDoc(name, address, phone)
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Unit> {
                    // The queue is cleared only after a successful save, so a failed save keeps
                    // the items for another try.
                    dm.woodsToSale.clear()
                    value?.onSaved()
                }, Consumer<Throwable> {
                    Timber.e(it)
                    value?.showMessage(R.string.operation_failed)
                })
    }

}
