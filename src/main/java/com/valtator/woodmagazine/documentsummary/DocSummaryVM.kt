/*
 * Loads one sale document with its woods and exposes the row list, count and total volume as
 * observable fields for data binding. It also exports the rows as a CSV or PDF file in external
 * storage. setValue attaches the view and starts the load. Both exports read docAndWoods, woods
 * and sumThickness, so they have nothing to write until that load completes. Each export ends by
 * handing the written file to the view's openFile.
 */
package com.valtator.woodmagazine.documentsummary

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.databinding.ObservableList
import android.graphics.Paint
import android.os.Environment
import android.print.pdf.PrintedPdfDocument

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import com.valtator.woodmagazine.BR
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.db.DocAndWoods
import com.valtator.woodmagazine.db.Wood
import com.mp.apptools.math.roundTwoDecimals
import com.mp.apptools.base.BindViewModel

import com.opencsv.CSVWriter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.Callable

class DocSummaryVM(private val dm: DataManager) : BindViewModel<DocSummaryView>() {

    /**
     * Null until the first load succeeds; while it is null the CSV export writes nothing, and the
     * PDF holds only the title, labels and headers.
     */
    var docAndWoods: DocAndWoods? = null

    /**
     * Set by exportCsv before writing, so the success consumer can pass the same file to the view.
     */
    var csvFile: File? = null
    private var pdfFile: File? = null

    val itemCount = ObservableInt()
    /**
     * Formatted total such as "0.75 m³"; the CSV footer and the PDF sum line print this string
     * unchanged.
     */
    val sumThickness = ObservableField<String>()
    val clientData = ObservableField<String>()
    val saleDate = ObservableField<String>()
    val woods: ObservableList<Wood> = ObservableArrayList<Wood>()
    val itemBinding: ItemBinding<Wood> = ItemBinding.of(ItemBinder)
    val loading = ObservableBoolean()

    override fun setValue(view: DocSummaryView) {
        super.setValue(view)
        // Shows progress until doFinally clears it, which runs after both success and error.
        loading.set(true)
        dm.loadDocumentData()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { loading.set(false) })
            .subscribe(Consumer<DocAndWoods> {
                docAndWoods = it
                itemCount.set(it.woods.size)
                // Adds up the per-wood volumes, e.g. 0.5 and 0.25 give 0.75, shown as "0.75 m³"
                // after roundTwoDecimals.
                var sum = 0.0
                it.woods.forEach { wood -> sum += wood.thickness }
                sumThickness.set("${sum.roundTwoDecimals()} m³")
                val doc = it.doc
                // Without a document the client and date fields keep whatever they held before.
                if (doc != null) {
                    clientData.set(doc.getClientData())
                    saleDate.set(doc.getDate())
                }
                // Replacing the rows rather than appending keeps a repeated load from duplicating
                // them.
                woods.clear()
                woods.addAll(it.woods)
            }, ErrorLogger)
    }

    fun exportCsv() {
        // Does nothing when no view is attached or the view supplies no headers.
        val headers = value?.headers ?: return
        // Errors inside are printed and passed on, so the failure message is shown instead.
        Single.fromCallable(Callable<Unit> {
            var stream: FileOutputStream? = null
            try {
                // Without a loaded document the callable ends normally and no file is written.
                val id = docAndWoods?.doc?.id ?: return@Callable
                // Named after the document id, e.g. id 42 gives WS_42.csv in the storage root; an
                // existing file is overwritten.
                csvFile = File("${Environment.getExternalStorageDirectory()}/WS_$id.csv")
                stream = FileOutputStream(csvFile)
                // UTF-8 byte order mark
                stream.write(0xef)
                stream.write(0xbb)
                stream.write(0xbf)
                // Semicolons separate fields because diameter and length use decimal commas, e.g.
                // 32.5 becomes "32,5". The writer uses the platform default charset, which on
                // Android is UTF-8, matching the mark.
                val csvWriter = CSVWriter(OutputStreamWriter(stream), ';')
                csvWriter.writeNext(headers)
                val woodsCsv = ArrayList<Array<String>>(woods.size)
                woods.forEach {
                    woodsCsv.add(
                        arrayOf(
                            it.woodId,
                            it.diameter.toString().replace('.', ','),
                            it.length.toString().replace('.', ','),
                            it.species,
                            it.quality,
                            it.thickness.toString()
                        )
                    )
                }
                csvWriter.writeAll(woodsCsv)
                // Footer row: markers in the first five columns and the total volume under the
                // thickness column.
                csvWriter.writeNext(arrayOf("==", "==", "==", "==", "==", sumThickness.get().toString()))
                // Closing the writer flushes its buffer to the stream; the finally block still
                // closes the stream when writing fails.
                csvWriter.close()
            } catch (e: Exception) { e.printStackTrace(); throw e } finally { stream?.close() }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Unit> {
                // Copied to a local so the mutable property can be null-checked.
                val file = csvFile
                if (file != null) value?.openFile(file, false)
            }, Consumer<Throwable> {
                Timber.e(it)
                value?.showMessage(R.string.task_failed)
            })
    }

    /**
     * Draws and writes the whole PDF synchronously on the calling thread.
     */
    fun exportPdf() {
        loading.set(true)
        val mPaint = Paint()
        val tableHeader = value?.headers
        mPaint.isAntiAlias = true
        val pdfDocument: PrintedPdfDocument
        // PrintedPdfDocument lays out pages in points, so ISO A4 gives a 595 by 842 page, which
        // bounds the coordinates below.
        val printAttr = android.print.PrintAttributes.Builder()
                .setMediaSize(android.print.PrintAttributes.MediaSize.ISO_A4)
                .setResolution(android.print.PrintAttributes.Resolution("expl", "test", 300, 300))
                .setMinMargins(android.print.PrintAttributes.Margins.NO_MARGINS).build()
        pdfDocument = PrintedPdfDocument(MagApp.getComponent().app, printAttr)
        var page = pdfDocument.startPage(1)

        mPaint.textSize = 35f
        page.canvas.drawText(MagApp.getComponent().app.getString(R.string.sale_confirmation), 70f, 70f, mPaint)
        // The title baseline is at 70, followed by a gap of two 20-point lines, so the client
        // label sits at y = 110.
        var y = 70f + 2 * 20f
        val x = 35f
        mPaint.textSize = 14f
        page.canvas.drawText(MagApp.getComponent().app.getString(R.string.client_data) + ":", x, y, mPaint)
        y += 20f
        docAndWoods?.doc?.let {
            page.canvas.drawText(it.name, x, y, mPaint)
            y += 20f
            page.canvas.drawText(it.address, x, y, mPaint)
            y += 20f
            page.canvas.drawText(it.phone, x, y, mPaint)
            y += 20f
        }
        if (docAndWoods != null) {
            page.canvas.drawText("${MagApp.getComponent().app.getString(R.string.sum)}: ${sumThickness.get()}", x, y, mPaint)
        }
        // With a document, the headers land at y = 230 and the first row at 250.
        y += 2 * 20f
        if (tableHeader != null) {
            // Columns are 90 points apart starting at 35, so the sixth starts at 485.
            tableHeader.forEachIndexed { index, s ->
                page.canvas.drawText(s, x + index * 90, y, mPaint)
            }
        }
        y += 20f
        docAndWoods?.woods?.let {
            var pageCounter = 1
            it.forEach {
                arrayOf(
                    it.woodId, it.diameterStr, it.lengthStr, it.species,
                    it.quality, it.thicknessStr
                ).forEachIndexed { index: Int, s: String ->
                    page.canvas.drawText(s, x + index * 90, y, mPaint)
                }
                y += 20f
                // continue on a new page near the bottom edge
                if (y >= 810) {
                    // Page one fits 28 rows (y 250 to 790). Later pages start at 55 and hold 38
                    // rows, since the headers are drawn only once.
                    pageCounter += 1
                    pdfDocument.finishPage(page)
                    page = pdfDocument.startPage(pageCounter)
                    y = 55f
                }
            }
        }
        pdfDocument.finishPage(page)
        // Without a document id the file is named WS_0.pdf.
        pdfFile = File(Environment.getExternalStorageDirectory()
                .toString() + "/WS_" + (docAndWoods?.doc?.id ?: "0") + ".pdf")
        try {
            // use closes the stream before the view opens the file, and openFile runs only if
            // writing succeeded.
            FileOutputStream(pdfFile).use { pdfDocument.writeTo(it) }
            value?.openFile(pdfFile, true)
        } catch (e: IOException) {
            Timber.e(e)
        } finally {
            // Releases the document whether or not writing failed.
            pdfDocument.close()
        }
        loading.set(false)
    }

    /**
     * Only logs; the loading flag is cleared separately by doFinally.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t)
        }
    }

    /**
     * Every row uses the same layout, with the item bound to the wood variable; position and item
     * do not change the choice.
     */
    private object ItemBinder : OnItemBind<Wood> {
        override fun onItemBind(itemBinding: ItemBinding<Any>?, position: Int, item: Wood?) {
            itemBinding!!.set(BR.wood, R.layout.wood_simple_item_lay)
        }
    }
}
