/*
 * Drives the magazine screen, which splits woods into two observable lists: one for stock and one
 * for sale. Row events come back through the MagazineItemListener callbacks and move items between
 * the lists. After each change the two volume texts are recomputed from the items' thickness. Sale
 * membership is tracked only in saleItems, so a reload keeps any wood whose id is already there on
 * the sale side. exportCsv writes the stock list to a file and passes the file to the view.
 */
package com.valtator.woodmagazine.magazine

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableList
import android.os.Environment
import com.valtator.woodmagazine.BR
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.mp.apptools.base.BindViewModel
import com.mp.apptools.math.roundTwoDecimals
import com.opencsv.CSVWriter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Date
import java.util.concurrent.Callable

class MagazineVM(
    private val dataManager: DataManager
) : BindViewModel<MagazineView>(), MagazineItemListener {

    /**
     * Set inside exportCsv's callable and read in its success callback to hand the file to the
     * view.
     */
    var outputFile: File? = null

    val listVisible = ObservableBoolean(true)

    /**
     * Display texts for each list's summed volume, reset by calcSaleVolume and calcListVolume
     * after changes to the lists.
     */
    val saleVolume = ObservableField<String>("0 m³")
    val listVolume = ObservableField<String>("0 m³")

    val listItems: ObservableList<MagazineItem> = ObservableArrayList<MagazineItem>()
    val saleItems: ObservableList<MagazineItem> = ObservableArrayList<MagazineItem>()

    val listItemBinding: ItemBinding<MagazineItem> = ItemBinding.of<MagazineItem> { itemBinding, position, item: MagazineItem ->
        itemBinding.set(
            BR.item,
            R.layout.wood_item_lay
        )
        // Every row gets this view model as its listener, so clicks, moves and deletes arrive at
        // the overrides below.
        itemBinding.bindExtra(BR.listener, this@MagazineVM)
    }

    val saleItemBinding: ItemBinding<MagazineItem> = ItemBinding.of<MagazineItem> { itemBinding, position, item: MagazineItem ->
        itemBinding.set(
            BR.item,
            R.layout.sale_item_lay
        )
        itemBinding.bindExtra(BR.listener, this@MagazineVM)
    }

    override fun setValue(view: MagazineView) {
        super.setValue(view)
        // Woods are reloaded each time a view is attached.
        loadWoods()
    }

    fun loadWoods() {
        dataManager.getWoods().observeOn(Schedulers.io()).map { woods ->
            val onList = woods.filter { wood -> !saleItems.any { it.wood.id == wood.id } }.map {w -> MagazineItem(w) }
            val onSale = woods.filter { wood -> saleItems.any { it.wood.id == wood.id } }.map {w -> MagazineItem(w) }
            Pair(onList, onSale)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            listItems.clear()
            listItems.addAll(it.first)
            saleItems.clear()
            saleItems.addAll(it.second)
            listVolume.set(calcListVolume())
            saleVolume.set(calcSaleVolume())
        }
    }


    /**
     * Replaces the list with only the found wood, leaving sale items and both volume texts
     * unchanged.
     */
    fun showWoodById(id: String) {
        dataManager.findWood(id).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { wood ->
                listItems.clear()
                listItems.add(MagazineItem(wood))
            },
            { value?.showMessage(R.string.cannot_find_wood) }
        )
    }

    fun addWoodToSale(id: String) {
        dataManager.findWood(id).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { wood ->
                if (saleItems.any { it.wood.id == wood.id }) {
                    value?.showMessage(R.string.wood_already_on_list)
                    return@subscribe
                }
                // The list item and the fetched wood are different objects, so removal matches by
                // id rather than by equality.
                listItems.removeAll(WoodIdMatcher(wood))
                saleItems.add(MagazineItem(wood))
                saleVolume.set(calcSaleVolume())
                listVolume.set(calcListVolume())
                value?.showMessage(R.string.added_to_sale)
            },
            { value?.showMessage(R.string.cannot_find_wood) }
        )
    }

    override fun onItemClicked(item: MagazineItem) {
        value?.openEditDialog(item.wood.woodId)
    }

    override fun onMoveToSale(item: MagazineItem) {
        // Selection is cleared on every move between the lists.
        item.selected.set(false)
        saleItems.add(item)
        listItems.remove(item)
        saleVolume.set(calcSaleVolume())
        listVolume.set(calcListVolume())
    }

    override fun onMoveToList(item: MagazineItem) {
        item.selected.set(false)
        saleItems.remove(item)
        listItems.add(item)
        saleVolume.set(calcSaleVolume())
        listVolume.set(calcListVolume())
    }

    override fun onItemDeleted(item: MagazineItem) {
        value?.confirmDelete(item)
    }

    fun deleteItem(item: MagazineItem) {
        dataManager.deleteWood(wood = item.wood)
        listItems.remove(item)
        listVolume.set(calcListVolume())
    }

    /**
     * Sums thickness over sale items, for example 0.25 and 0.5 give 0.75 m³.
     */
    fun calcSaleVolume(): String {
        var volume = 0.0
        saleItems.forEach {
            volume += it.wood.thickness
        }
        return volume.roundTwoDecimals().toString() + " m³"
    }

    fun calcListVolume(): String {
        var volume = 0.0
        listItems.forEach {
            volume += it.wood.thickness
        }
        return volume.roundTwoDecimals().toString() + " m³"
    }

    /**
     * Matches on woodId, the value passed to openEditDialog, not on id as the other checks do.
     */
    fun isOnSale(id: String): Boolean {
        return saleItems.any{ it.wood.woodId == id }
    }

    /**
     * Replaces the contents of dataManager.woodsToSale with the current sale woods, in list order.
     */
    fun syncWoodsToSale() {
        dataManager.woodsToSale.clear()
        dataManager.woodsToSale.addAll(saleItems.map { item -> item.wood })
    }

    fun exportCsv() {
        // Without an attached view there are no headers, and nothing is exported.
        val headers = value?.getHeaders() ?: return
        // With no subscribeOn, this callable runs on the thread that calls exportCsv, and only the
        // callbacks move to the main thread.
        Single.fromCallable(Callable {
            var fos: FileOutputStream? = null
            try {

                // The millisecond timestamp gives each export its own file name.
                outputFile = File(Environment.getExternalStorageDirectory().toString() +
                    "/WM_ALL" + Date().time + ".csv")

                //write the bom to file
                fos = FileOutputStream(outputFile)
                fos.write(0xef)
                fos.write(0xbb)
                fos.write(0xbf)

                //Create csv writer with ';' as separator
                val csv = CSVWriter(OutputStreamWriter(fos), ';')

                //now write the contents to the file
                csv.writeNext(headers)
                // Only the stock list is exported, not the sale items.
                val woods = listItems.map{it.wood}
                csv.writeAll(woods.map {
                    // Diameter and length use a decimal comma, so 2.5 becomes 2,5, while thickness
                    // keeps the point from Double.toString.
                    arrayOf(
                        it.woodId,
                        it.diameter.toString().replace('.', ','),
                        it.length.toString().replace('.', ','),
                        it.species,
                        it.quality,
                        it.thickness.toString()
                    )
                })

                csv.close()

            } catch(e: Exception) {
                e.printStackTrace()
                // Rethrowing makes the Single fail, so the error callback logs the error and shows
                // task_failed.
                throw e
            } finally {
                fos?.close()
            }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (outputFile != null) {
                        value?.showGeneratedFile(outputFile!!, false)
                    }
                },
                {
                    Timber.e(it)
                    value?.showError(R.string.task_failed)
                }
            )
    }
}
