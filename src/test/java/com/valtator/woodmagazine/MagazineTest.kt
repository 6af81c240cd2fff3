/*
 * Checks the magazine screen against three logs taken in on the stocktaking screen. It covers the
 * unsold list and the sale list, their total volumes, search, moving logs between the two lists,
 * editing, deleting, CSV export and the sale summary. The helpers read what a user would see by
 * walking the RecyclerViews and collecting only shown texts, and they compare this with rows
 * queried straight from AppDatabase. Every step that changes the screen is followed by settle, so
 * the lists have redrawn before they are read. The tall screen qualifier keeps every row laid out,
 * since a RecyclerView only holds child views for rows on screen.
 */
package com.valtator.woodmagazine

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Environment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.signUp
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.waitUntil
import com.valtator.woodmagazine.binding.MagazineBinding
import com.valtator.woodmagazine.db.AppDatabase
import com.valtator.woodmagazine.magazine.EditWoodDialog
import com.valtator.woodmagazine.salesummary.SaleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The magazine with three logs a new user took in on the stocktaking screen; a tall screen shows every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MagazineTest : UserSteps() {

    private lateinit var main: MainActivity
    private lateinit var b: MagazineBinding

    private fun settle() = settle(main)

    /** Taps as a user does and lets the screen settle. */
    private fun tapAndSettle(root: View, text: String) = tap(root, text).also { settle() }

    @Before
    fun takeInLogs() {
        main = signUp()
        settle()
        addLogs(main, "A1 30 4", "A2 40 5", "B3 20.5 3")
        drawer(main, R.string.magazine)
        // The magazine is the last fragment added, and its view's binding gives direct access to
        // the tab layout, the search box and the lists.
        b = DataBindingUtil.getBinding(main.supportFragmentManager.fragments.last().view!!)!!
        // Rows load asynchronously, so the test waits until the list shows all three ids in order.
        waitUntil("three rows") { ids(0) == listOf("A1", "A2", "B3") }
    }

    /**
     * Picks the i-th RecyclerView among the root's direct children: index 0 is the unsold list and
     * 1 is the sale list.
     */
    private fun list(i: Int) = (b.root as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .filterIsInstance<RecyclerView>()[i]

    /** The ids the list (0) or the sale (1) shows. */
    private fun ids(i: Int): List<String> {
        settle()
        // A hidden list reads as empty; for a shown one, the first shown text of each row is its
        // id.
        return list(i).let { l -> if (!l.isShown) emptyList() else (0 until l.childCount).map { l.getChildAt(it).texts().first() } }
    }

    /**
     * Throws if no row shows the id, so a missing log fails the test here.
     */
    private fun row(id: String, i: Int = 0): View = list(i).let { l -> (0 until l.childCount).map { l.getChildAt(it) }.first { it.texts().first() == id } }

    /**
     * Collects shown texts depth-first in layout order, so expanding a row's details appends its
     * extra fields after the buttons.
     */
    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
            else if (this is TextView && isShown) listOf(text.toString()) else emptyList()

    /** The list's and the sale's total volumes, from the row that shows them on the list tab. */
    private fun totals(): Pair<String, String> = ((b.root as ViewGroup).getChildAt(3) as ViewGroup)
            .let { (it.getChildAt(1) as TextView).text.toString() to (it.getChildAt(3) as TextView).text.toString() }

    private fun search(text: String) { b.searchEditText.setText(text); b.searchButton.performClick(); settle() }

    private fun tab(i: Int) { b.tabLayout.getTabAt(i)!!.select(); settle() }

    /**
     * Reads the log straight from the database, bypassing the screen; the result is null when no
     * log has the id.
     */
    private fun stored(id: String) = AppDatabase.getDatabase(main.application as MagApp).woodsDao().checkIfExistById(id)

    @Test
    fun listShowsUnsoldLogsWithTotal() {
        // Worked totals: the logs' volumes show as 0.28, 0.62 and 0.09 m³, which add to 0.99 on
        // the list, while nothing is on sale yet.
        assertEquals("0.99 m³" to "0.0 m³", totals())
        val row = row("A1")
        assertEquals(listOf("A1", "OAK", string(R.string.details), string(R.string.to_sale)), row.texts())
        tapAndSettle(row, string(R.string.details))
        // Expanded, the row adds length, diameter, quality and volume labels with their values,
        // followed by the date stored with the log.
        assertEquals(listOf("A1", "OAK", string(R.string.details), string(R.string.to_sale),
                string(R.string.length), "4.0 m", string(R.string.diameter), "30.0 cm",
                string(R.string.quality), "A", string(R.string.thickness), "0.28 m³", stored("A1")!!.date), row.texts())
        // The tab swaps which list is shown and the search hint: tab 1 adds to the sale, while tab
        // 0 filters the list.
        tab(1)
        assertFalse(list(0).isShown); assertTrue(list(1).isShown)
        assertEquals(string(R.string.find_and_add), b.searchEditText.hint)
        tab(0)
        assertTrue(list(0).isShown); assertFalse(list(1).isShown)
        assertEquals(string(R.string.find_on_list), b.searchEditText.hint)
    }

    @Test
    fun searchShowsOnlyThatLog() {
        search("A2")
        assertEquals(listOf("A2"), ids(0))
    }

    @Test
    fun searchRules() {
        // Counting toasts before the blank search shows that the empty query is refused by a field
        // error alone, with no toast.
        val toasts = ShadowToast.shownToastCount()
        search(" ")
        assertEquals(string(R.string.no_value), b.searchEditText.error)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(listOf("A1", "A2", "B3"), ids(0))
        search("ZZ")
        assertEquals(string(R.string.cannot_find_wood), lastToast())
        assertEquals(listOf("A1", "A2", "B3"), ids(0))
        // Once A1 is on the sale, searching for it on either tab gives the already-on-list toast,
        // and an unknown id still gives cannot-find.
        tapAndSettle(row("A1"), string(R.string.to_sale))
        search("A1")
        assertEquals(string(R.string.wood_already_on_list), lastToast())
        assertEquals(listOf("A2", "B3"), ids(0))
        tab(1)
        search("A1")
        assertEquals(string(R.string.wood_already_on_list), lastToast())
        search("ZZ")
        assertEquals(string(R.string.cannot_find_wood), lastToast())
        assertEquals(listOf("A1"), ids(1))
    }

    @Test
    fun logsMoveToSaleAndBack() {
        tab(1)
        search("A1")
        assertEquals(string(R.string.added_to_sale), lastToast())
        assertEquals(listOf("A1"), ids(1))
        // Worked totals: A1 (0.28) moves to the sale, leaving 0.62 + 0.09 = 0.71 on the list.
        assertEquals("0.71 m³" to "0.28 m³", totals())
        tab(0)
        tapAndSettle(row("A2"), string(R.string.to_sale))
        assertEquals(listOf("B3"), ids(0))
        // With A2 also on the sale, the list holds only B3 (0.09) and the sale holds 0.28 + 0.62 =
        // 0.9.
        assertEquals("0.09 m³" to "0.9 m³", totals())
        tab(1)
        tapAndSettle(row("A1", 1), string(R.string.to_list))
        assertEquals(listOf("A2"), ids(1))
        // Moving A1 back gives 0.28 + 0.09 = 0.37 on the list and leaves A2's 0.62 on the sale.
        assertEquals("0.37 m³" to "0.62 m³", totals())
    }

    private fun editDialog(id: String): EditWoodDialog {
        // The edit button carries its label as a content description rather than text, hence the
        // helper below.
        row(id).findViewWithText(string(R.string.edit)).performClick()
        settle()
        return main.supportFragmentManager.findFragmentByTag("EditWoodDialogFragment") as EditWoodDialog
    }

    /**
     * single() fails the test unless exactly one view under the row has that description.
     */
    private fun View.findViewWithText(desc: String): View = ArrayList<View>().also {
        findViewsWithText(it, desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    @Test
    fun editDialogUpdatesLog() {
        val d = editDialog("A1").binding
        // The dialog opens filled with A1's stored values.
        assertEquals(listOf("A1", "30.0", "4.0", "OAK", "A"), listOf(d.idText.text, d.diameterEt.text, d.lengthEt.text,
                d.speciesSpinner.selectedItem, d.qualitySpinner.selectedItem).map { it.toString() })
        d.diameterEt.setText("50"); d.lengthEt.setText("2")
        d.speciesSpinner.setSelection(2); d.qualitySpinner.setSelection(2)
        d.saveButton.performClick()
        waitUntil("update") { lastToast() == string(R.string.updated_successfully) }
        val w = stored("A1")!!
        // Worked case: 50 cm by 2 m gives a volume of 0.39 m³, so the list total becomes 0.39 +
        // 0.62 + 0.09 = 1.1.
        assertEquals(listOf(50.0, 2.0, "PINE", "C", 0.39), listOf(w.diameter, w.length, w.species, w.quality, w.thickness))
        waitUntil("row volume") { totals().first == "1.1 m³" }
    }

    @Test
    fun editWithBadNumberSavesNothing() {
        val d = editDialog("A1").binding
        // Each case is refused on the named field: diameters 0.5 and x are wrong values, an empty
        // length has no value, and a length of 0.05 is a wrong value.
        for ((dia, len, field) in listOf(Triple("0.5", "4", d.diameterEt), Triple("x", "4", d.diameterEt),
                Triple("30", "", d.lengthEt), Triple("30", "0.05", d.lengthEt))) {
            val toasts = ShadowToast.shownToastCount()
            // Errors are cleared first, so each case's assertion sees only the error its own save
            // set.
            d.diameterEt.error = null; d.lengthEt.error = null
            d.diameterEt.setText(dia); d.lengthEt.setText(len); d.speciesSpinner.setSelection(2)
            d.saveButton.performClick()
            settle()
            assertEquals(string(if (len.isEmpty()) R.string.no_value else R.string.wrong_value), field.error)
            assertEquals(toasts, ShadowToast.shownToastCount())
            val w = stored("A1")!!
            // Nothing is saved: the species change to index 2 is not stored either, and the log
            // keeps 30, 4, OAK and 0.28.
            assertEquals(listOf(30.0, 4.0, "OAK", 0.28), listOf(w.diameter, w.length, w.species, w.thickness))
        }
    }

    private fun confirmDelete(id: String, button: Int) {
        row(id).findViewWithText(string(R.string.delete)).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The question is the sure-to-delete text followed by the log's id and a question mark.
        assertEquals(string(R.string.sure_to_delete) + id + "?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        settle()
    }

    @Test
    fun deleteAsksAndRemovesLog() {
        confirmDelete("A2", DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("A1", "B3"), ids(0))
        // Worked total: removing A2 (0.62) leaves 0.28 + 0.09 = 0.37.
        assertEquals("0.37 m³", totals().first)
        assertNull(stored("A2"))
    }

    @Test
    fun deleteNoKeepsLog() {
        confirmDelete("A2", DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("A1", "A2", "B3"), ids(0))
        assertEquals("0.99 m³", totals().first)
        assertEquals("A2", stored("A2")!!.woodId)
    }

    @Test
    fun exportWritesCsvAndViewIntent() {
        // nextStartedActivity pops from a queue, so draining it first leaves only what the export
        // starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        tapAndSettle(b.root, string(R.string.export_list))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("text/csv", intent.type)
        val file = File(intent.data!!.path!!)
        assertEquals(Environment.getExternalStorageDirectory(), file.parentFile)
        // The file lands directly in external storage, and its name is WM_ALL followed by digits
        // and .csv.
        assertTrue(file.name.matches(Regex("WM_ALL\\d+\\.csv")))
        assertEquals(Uri.fromFile(file), intent.data)
        assertEquals(string(R.string.generated_successfully), lastToast())
        // The expected file is a byte order mark and a quoted header, then one semicolon-separated
        // row per log. Diameter and length use a decimal comma, while the volume keeps its decimal
        // point.
        val row = "\"%s\";\"%s\";\"%s\";\"OAK\";\"A\";\"%s\"\n"
        assertEquals("\uFEFF\"Id\";\"Diameter\";\"Length\";\"Species\";\"Quality\";\"Volume\"\n" +
                row.format("A1", "30,0", "4,0", "0.28") + row.format("A2", "40,0", "5,0", "0.62") +
                row.format("B3", "20,5", "3,0", "0.09"), file.readText())

        // no storage to write to: the export says it failed and opens nothing
        Environment.getExternalStorageDirectory().let { it.deleteRecursively(); it.writeText("") }
        tapAndSettle(b.root, string(R.string.export_list))
        assertEquals(null to string(R.string.task_failed), shadowOf(main).nextStartedActivity to lastToast())
    }

    @Test
    fun summaryNeedsLogsOnSale() {
        // With no log on sale, sell only shows a toast and opens no summary.
        tapAndSettle(b.root, string(R.string.sell))
        assertEquals(string(R.string.list_is_empty), lastToast())
        assertTrue(main.supportFragmentManager.fragments.none { it is SaleFragment })
        tapAndSettle(row("A1"), string(R.string.to_sale))
        tapAndSettle(b.root, string(R.string.sell))
        assertTrue(main.supportFragmentManager.fragments.last() is SaleFragment)
    }
}
