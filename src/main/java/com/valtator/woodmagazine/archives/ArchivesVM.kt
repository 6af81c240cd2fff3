/*
 * Loads the sale documents from DataManager on the io scheduler, wraps each as an ArchiveItem with
 * a recent flag, and shows the list on the main thread. A tapped row stores its document id in
 * DataManager, then asks the attached view to show the summary.
 */
package com.valtator.woodmagazine.archives

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import com.valtator.woodmagazine.BR
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.SaleDocument
import com.mp.apptools.base.BindViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class ArchivesVM @Inject constructor(private val dataManager: DataManager) : BindViewModel<ArchivesView>(), ArchiveItemClickListener {

    val items: ObservableList<ArchiveItem> = ObservableArrayList()

    /**
     * Every row uses doc_item_lay with this view model as its listener, so row taps reach
     * onItemClick.
     */
    val itemBinding = ItemBinding.of<ArchiveItem> { binding, _, _ ->
        binding.set(BR.item, R.layout.doc_item_lay)
        binding.bindExtra(BR.listener, this)
    }

    override fun setValue(view: ArchivesView) {
        super.setValue(view)
        val time = Date().time
        dataManager.getDocuments()
                .subscribeOn(Schedulers.io())
                .map(DocumentMapper(time))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Clearing before addAll replaces the old list on each attach; load errors are
                    // only logged.
                    items.clear()
                    items.addAll(it)

                }, { Timber.e(it) })
    }

    companion object {}

    override fun onItemClick(item: ArchiveItem) {
        dataManager.currentDocId = item.document.id
        value?.showDocumentSummary()
    }

    private class DocumentMapper(private val time: Long) : Function<List<SaleDocument>, List<ArchiveItem>> {
        override fun apply(t: List<SaleDocument>): List<ArchiveItem> = map(t)

        private fun map(docs: List<SaleDocument>): List<ArchiveItem> {
            val list = ArrayList<ArchiveItem>()
            docs.forEach {
                // An item is recent when its id is less than 120000 below the load time: a gap of
                // 90000 is recent and a gap of 150000 is not.
                list.add(ArchiveItem(it, time - it.id < 1000 * 120))
            }
            return list.toList()
        }

    }

}
