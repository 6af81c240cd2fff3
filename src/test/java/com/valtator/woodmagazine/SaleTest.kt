/*
 * Drives the sale flow through the app's screens under Robolectric. A new user takes logs in, puts
 * them on a sale and saves it with a client; the archives and the document summary then show the
 * sale and export it. UserSteps holds the shared gestures that every step builds on: drawer
 * navigation, taps and letting animations settle. PdfStandIn shadows PdfDocument and keeps each
 * exported page's canvas in its companion list, where tests read back the drawn text and its
 * positions.
 */
package com.valtator.woodmagazine

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.*
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.*
import com.valtator.woodmagazine.AppDriver.findText
import com.valtator.woodmagazine.AppDriver.idle
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.waitUntil
import com.valtator.woodmagazine.archives.ArchivesFragment
import com.valtator.woodmagazine.binding.FragmentStockTakingBinding
import com.valtator.woodmagazine.db.*
import com.valtator.woodmagazine.salesummary.SaleFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.*
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.io.OutputStream
import java.time.Duration
import java.util.Date

/** A user's steps, shared by the sale, settings and navigation tests. */
abstract class UserSteps {

    /**
     * Runs before each test of every subclass, so each test starts from services reset by
     * AppDriver.
     */
    @Before
    fun setUp() = AppDriver.resetServices()

    /** Lets animations run; a drawer slides only as the screen is drawn, which Robolectric does not do itself. */
    fun settle(main: MainActivity) {
        // Advancing the main looper's clock by a second runs the frames and delayed messages
        // posted meanwhile, such as a drawer opening or closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Drawing the whole window onto a bitmap of its own size drives layout and animation as a
        // real screen would; the bitmap is then dropped.
        main.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        idle()
    }

    /**
     * The fragment added last is taken as the screen now shown.
     */
    fun top(main: MainActivity) = main.supportFragmentManager.fragments.last()

    /** Taps the view showing [text] (or its nearest clickable parent). */
    fun tap(root: View, text: String) {
        // fail throws, so the cast only gives the elvis a View type and never runs.
        var v = findText(root, text) ?: fail("no view shows '$text'") as View
        // Climbs to the nearest clickable ancestor; if none is clickable, the climb reaches a
        // parent that is not a View and the cast throws.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    /**
     * The DrawerLayout is taken as the container's grandparent, so this depends on that nesting in
     * the activity's layout.
     */
    fun drawerOpen(main: MainActivity) = (main.findViewById<View>(R.id.container).parent.parent as DrawerLayout).isDrawerOpen(GravityCompat.START)

    /**
     * The navigation toggle is taken as the first ImageButton among the toolbar's children; first
     * throws if there is none.
     */
    fun toggle(main: MainActivity): View = main.findViewById<Toolbar>(R.id.toolbar).let { t -> (0 until t.childCount).map(t::getChildAt).first { it is ImageButton } }

    /** Opens the drawer by the toolbar's toggle unless open, and picks the item [title]. */
    fun drawer(main: MainActivity, title: Int) {
        // The toggle is clicked only when the drawer is closed, because clicking it on an open
        // drawer would close it before the item is tapped.
        if (!drawerOpen(main)) toggle(main).performClick().also { settle(main) }
        tap(main.findViewById(R.id.nav_view), string(title))
        settle(main)
    }

    /** Takes in [logs] in stocktaking, each "id diameter length" or just "id" for 30 cm by 4 m (0.28 m³). */
    fun addLogs(main: MainActivity, vararg logs: String) {
        drawer(main, R.string.stocktaking)
        // The binding is read back from the fragment's root view, so these are the fields of the
        // screen now shown.
        val st = DataBindingUtil.getBinding<FragmentStockTakingBinding>(top(main).view!!)!!
        // Padding each entry with " 30 4" and keeping the first three words supplies the defaults:
        // "L1" becomes L1, 30, 4, while "L2 20 5" stays L2, 20, 5.
        for ((id, d, l) in logs.map { "$it 30 4".split(" ") }) {
            st.woodIdEt.setText(id); st.diameterEt.setText(d); st.lengthEt.setText(l)
            // The toast count taken before the click lets the wait tell this log's answer from an
            // earlier one.
            val shown = ShadowToast.shownToastCount()
            st.addBtn.performClick()
            waitUntil("log $id saved") { ShadowToast.shownToastCount() > shown }
            assertEquals(string(R.string.added_successfully), lastToast())
        }
    }

    /** A new user's logs [ids], put on the sale by their rows' buttons; the sale screen. */
    fun saleScreen(vararg ids: String): Pair<MainActivity, SaleFragment> {
        val main = AppDriver.signUp()
        addLogs(main, *ids)
        drawer(main, R.string.magazine)
        val list = top(main).view!!
        // The list fills after the screen opens, so each log is waited for before any button is
        // tapped.
        for (id in ids) waitUntil("log $id listed") { findText(list, id) != null }
        // The to_sale text is tapped once per log, then sell opens the sale screen, which the cast
        // on return expects on top.
        for (text in ids.map { R.string.to_sale } + R.string.sell) tap(list, string(text))
        return main to top(main) as SaleFragment
    }
}

/**
 * Robolectric cannot write a PDF (PdfDocument's natives are absent in both graphics modes: "document is closed!").
 * This stand-in keeps each page's canvas, whose drawn text the legacy canvas records, and writes a placeholder.
 */
@Implements(PdfDocument::class)
class PdfStandIn {
    /**
     * The shadowed document itself, used to count its pages and to reach its own startPage.
     */
    @RealObject lateinit var real: PdfDocument

    /**
     * Returns a fixed handle; the other native calls accept it and do nothing.
     */
    @Implementation fun nativeCreateDocument(): Long = 1
    @Implementation fun nativeFinishPage(doc: Long) {}
    @Implementation fun nativeClose(doc: Long) {}
    /**
     * Writes a short text ending in the page count instead of PDF bytes; viewed compares it as
     * "%PDF-1.4 N pages".
     */
    @Implementation fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) = out.write("%PDF-1.4 ${real.pages.size} pages".toByteArray())

    @Implementation fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // A document with no page yet is a new export, so canvases kept from an earlier export are
        // dropped and texts(0) reads the newest export's first page.
        if (real.pages.isEmpty()) pages.clear()
        // The @Direct reflector calls PdfDocument's own startPage instead of this shadow, avoiding
        // recursion; each page's canvas is then kept in page order.
        return reflector(Doc::class.java, real).startPage(info).also { pages += it.canvas }
    }

    @ForType(PdfDocument::class)
    interface Doc { @Direct fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page }

    companion object {
        /**
         * Shared across documents and tests; the index is the page number of the last export.
         */
        val pages = ArrayList<Canvas>()
        /**
         * Lists the text draws on the given page in drawing order, each with its string and
         * position, as the Canvas shadow recorded them.
         */
        fun texts(page: Int) = shadowOf(pages[page]).let { c -> (0 until c.textHistoryCount).map { c.getDrawnTextEvent(it) } }
        /**
         * Each new page gets the native wrapper of a fresh Canvas, so the page draws into a canvas
         * the Canvas shadow tracks.
         */
        @Implementation @JvmStatic fun nativeStartPage(doc: Long, w: Int, h: Int, l: Int, t: Int, r: Int, b: Int) = Canvas().nativeCanvasWrapper
    }
}

/**
 * Runs the sale tests with PdfStandIn replacing PdfDocument's natives, on a screen 1200dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfStandIn::class], qualifiers = "h1200dp")
class SaleTest : UserSteps() {

    /**
     * The client text of a saved document's row for Jan Kowal at Leśna 1, trailing newline
     * included; it is tapped in the archives to open the summary.
     */
    private val client = "Jan Kowal\nLeśna 1\n"

    /**
     * The app's database, reached through its application, used to check and seed stored rows.
     */
    private fun db(main: MainActivity) = AppDatabase.getDatabase(main.application as MagApp)

    /** Logs [ids] sold to Jan Kowal; the archives that opens. */
    private fun sold(vararg ids: String): Pair<MainActivity, ArchivesFragment> {
        val (main, sale) = saleScreen(*ids)
        sale.binding.namEt.setText("Jan Kowal")
        sale.binding.addressEt.setText("Leśna 1")
        tap(sale.view!!, string(R.string.save))
        // Saving opens the archives, so the wait is for that fragment rather than for a toast.
        waitUntil("archives") { top(main) is ArchivesFragment }
        return main to top(main) as ArchivesFragment
    }

    @Test
    fun saleSavesDocumentAndOpensArchives() {
        val (main, sale) = saleScreen("L1", "L2")
        val screen = sale.view!!
        // Two logs of 0.28 m³ each give a count of 2 and a sum of 0.56 m³.
        for (text in listOf("2", "0.56 m³")) assertNotNull(text, findText(screen, text))
        tap(screen, string(R.string.save))
        settle(main)
        // Without a name the save is refused: the name field shows no_value and the sale fragment
        // stays on top.
        assertEquals(string(R.string.no_value) to sale, sale.binding.namEt.error to top(main))
        sale.binding.namEt.setText("Jan Kowal")
        tap(screen, string(R.string.save))
        waitUntil("archives") { top(main) is ArchivesFragment }
        assertEquals(string(R.string.successfully_saved) to string(R.string.archives), lastToast() to main.title)
        drawer(main, R.string.magazine)
        val list = top(main).view!!
        // After the sale the magazine shows 0.0 m³, and neither sold log remains in its list.
        waitUntil("magazine loaded") { findText(list, "0.0 m³") != null }
        assertNull(findText(list, "L1") ?: findText(list, "L2"))
    }

    @Test
    fun archivesListDocumentsNewestMarkedRecent() {
        val (main, _) = sold("L1")
        val docs = db(main).documentsDao()
        // A second document dated three hours back (3 × 3,600,000 ms) is inserted straight into
        // the database to sit beside the new sale.
        docs.insert(SaleDocument("Old client", "", "", Date().time - 3 * 3600_000))
        drawer(main, R.string.archives)
        val list = top(main).view!!
        // The stored documents are read back so that their own getClientData and getDate texts are
        // the ones searched for.
        val stored = docs.getDocs().blockingGet()
        waitUntil("both listed") { stored.all { findText(list, it.getClientData()) != null } }
        // Each row is the parent of its client-data view; the date and the recent label are looked
        // for within that row only.
        val recent = stored.associate { doc ->
            val row = findText(list, doc.getClientData())!!.parent as View
            assertNotNull(findText(row, doc.getDate()))
            doc.name to (findText(row, string(R.string.recent)) != null)
        }
        // Only the sale just made carries the recent label; the three-hour-old document does not.
        assertEquals(mapOf("Jan Kowal" to true, "Old client" to false), recent)
    }

    @Test
    fun documentSummaryShowsTheSaleAndExportsIt() {
        val (main, archives) = sold("L1", "L2")
        // Tapping the client row opens the summary; the lambda returns that screen's view so the
        // summary can be reopened after going back.
        val summary = { tap(archives.view!!, client); top(main).view!! }
        waitUntil("listed") { findText(archives.view!!, client) != null }
        var screen = summary()
        // single() checks that the sale stored exactly one document.
        val doc = db(main).documentsDao().getDocs().blockingGet().single()
        waitUntil("summary loaded") { findText(screen, "L2") != null }
        for (text in listOf(client, doc.getDate(), "2", "0.56 m³", "L1", "0.28 m³")) assertNotNull(text, findText(screen, text))

        val name = "WS_${doc.id}"
        tap(screen, string(R.string.export_csv))
        // Each CSV row quotes every field and separates fields with semicolons; diameter and
        // length use a decimal comma (30,0 and 4,0) while the volume keeps a point.
        val row = "\"%s\";\"30,0\";\"4,0\";\"OAK\";\"A\";\"0.28\"\n"
        // The file starts with a byte-order mark and a header row, and ends with a total row that
        // fills the other columns with "==" and gives 0.56 m³.
        viewed(main, "$name.csv", "text/csv", "\uFEFF\"Id\";\"Diameter\";\"Length\";\"Species\";\"Quality\";\"Volume\"\n" +
                row.format("L1") + row.format("L2") + "\"==\";\"==\";\"==\";\"==\";\"==\";\"0.56 m³\"\n")
        tap(screen, string(R.string.export_pdf))
        viewed(main, "$name.pdf", "application/pdf", "%PDF-1.4 1 pages")
        val log = { id: String -> listOf(id, "30.0 cm", "4.0 m", "OAK", "A", "0.28 m³") }
        // Page one's texts in drawing order: title, client label, name, address, an empty line,
        // the sum, six column headers, then six cells per log.
        assertEquals(listOf(string(R.string.sale_confirmation), string(R.string.client_data) + ":", "Jan Kowal", "Leśna 1", "",
                string(R.string.sum) + ": 0.56 m³", "Id", "Diameter", "Length", "Species", "Quality", "Volume") + log("L1") + log("L2"),
                PdfStandIn.texts(0).map { it.text })

        // forty logs more on the document: rows past the bottom go on a second page
        for (i in 1..40) db(main).woodsDao().insert(Wood("M$i", 30.0, 4.0, "OAK", "A", docId = doc.id, id = i.toLong()))
        main.onBackPressed()
        screen = summary()
        // 2 sold logs plus 40 inserted make 42.
        waitUntil("summary of 42") { findText(screen, "42") != null }
        tap(screen, string(R.string.export_pdf))
        viewed(main, "$name.pdf", "application/pdf", "%PDF-1.4 2 pages")
        // Page one holds the 12 heading texts plus 28 rows of 6 cells (180 texts); page two holds
        // the other 14 rows (84 texts), starting at y 55.
        assertEquals(listOf(28 * 6 + 12, 14 * 6, 55), listOf(PdfStandIn.texts(0).size, PdfStandIn.texts(1).size, PdfStandIn.texts(1)[0].y.toInt()))

        // no storage to write to: the CSV export says it failed and opens nothing
        Environment.getExternalStorageDirectory().let { it.deleteRecursively(); it.writeText("") }
        // Drains the activity starts left by earlier exports, so the check below sees only this
        // export's.
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(screen, string(R.string.export_csv))
        settle(main)
        // A failed export starts no activity and shows task_failed.
        assertEquals(null to string(R.string.task_failed), shadowOf(main).nextStartedActivity to lastToast())
    }

    /** The export wrote [content] to [name], said so and asked to view it. */
    private fun viewed(main: MainActivity, name: String, type: String, content: String) {
        // Assigned inside the wait's check, so it keeps the first intent found.
        var intent: Intent? = null
        waitUntil("view intent for $name") { intent = shadowOf(main).nextStartedActivity; intent != null }
        val file = File(Environment.getExternalStorageDirectory(), name)
        // Action, MIME type, file URI, toast and file content are compared as one list, so a
        // failure shows them all.
        assertEquals(listOf(Intent.ACTION_VIEW, type, Uri.fromFile(file), string(R.string.generated_successfully), content),
                listOf(intent!!.action, intent!!.type, intent!!.data, lastToast(), file.readText()))
    }
}
