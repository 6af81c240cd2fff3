/*
 * Tests the settings screens that manage log qualities and species. A new name is added, a
 * duplicate or blank name is refused, and a default is deleted. The resulting lists must then
 * match what the stocktaking spinners and the magazine's edit dialog offer. Navigation comes from
 * UserSteps, and each list is read from the rows of the screen's RecyclerView.
 */
package com.valtator.woodmagazine

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.*
import com.valtator.woodmagazine.AppDriver.findText
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.waitUntil
import com.valtator.woodmagazine.binding.FragmentStockTakingBinding
import com.valtator.woodmagazine.magazine.EditWoodDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SettingsTest : UserSteps() {

    /**
     * The RecyclerView is taken as the screen's second child, and only its laid-out rows are
     * returned.
     */
    private fun rows(screen: View) = ((screen as ViewGroup).getChildAt(1) as RecyclerView).let { l -> (0 until l.childCount).map { l.getChildAt(it) as ViewGroup } }

    private fun names(screen: View) = rows(screen).map { (it.getChildAt(0) as TextView).text.toString() }

    /**
     * Finds the one view whose content description equals the string; single throws if there are
     * none or several.
     */
    private fun View.described(text: Int) = ArrayList<View>().also { findViewsWithText(it, string(text), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    private fun options(vararg spinners: Spinner) = spinners.map { s -> (0 until s.adapter.count).map { s.adapter.getItem(it).toString() } }

    /** On the settings entry [entry]: the defaults; [added] added; [deleted] added again (a duplicate) and blank, then deleted by its icon. */
    private fun manage(main: MainActivity, entry: Int, defaults: List<String>, added: String, deleted: String, duplicate: Int) {
        tap(top(main).view!!, string(entry))
        val screen = top(main).view!!
        val field = screen.findViewById<EditText>(R.id.nameEt)
        waitUntil("$defaults listed") { names(screen) == defaults }
        // Each input comes with its expected toast: the new name gives none, a default name gives
        // the duplicate message, and a blank name gives none but sets no_value; after each, the
        // list is defaults plus added.
        for ((name, toast) in listOf(added to null, deleted to string(duplicate), "  " to null)) {
            // Clearing toasts and the field error first means each step's check sees only its own
            // result.
            ShadowToast.reset()
            field.error = null
            field.setText(name)
            tap(screen, string(R.string.add))
            // Only the first name changes the list, so only it is waited for; the refused ones
            // just let the screen settle.
            if (name == added) waitUntil("$added added") { names(screen) == defaults + added } else settle(main)
            assertEquals(listOf(toast, if (name.isBlank()) string(R.string.no_value) else null, defaults + added),
                    listOf(lastToast(), field.error, names(screen)))
        }
        // The row index comes from defaults because the list still holds them in order, with added
        // at the end.
        rows(screen)[defaults.indexOf(deleted)].described(R.string.delete).performClick()
        waitUntil("$deleted deleted") { names(screen) == defaults - deleted + added }
        main.onBackPressed()
        settle(main)
    }

    @Test
    fun qualitiesAndSpeciesAreAddedDeletedAndOffered() {
        val main = AppDriver.signUp()
        drawer(main, R.string.settings)
        manage(main, R.string.manage_qualities, listOf("A", "B", "C"), "D", "A", R.string.quality_already_exist)
        manage(main, R.string.manage_species, listOf("OAK", "BIRCH", "PINE"), "ASH", "PINE", R.string.species_already_exist)

        // (a duplicate stored would have left one "A" or "PINE" after the delete)
        val offered = listOf(listOf("B", "C", "D"), listOf("OAK", "BIRCH", "ASH"))
        addLogs(main, "L1")
        val stock = DataBindingUtil.getBinding<FragmentStockTakingBinding>(top(main).view!!)!!
        assertEquals(offered, options(stock.qualitySpinner, stock.speciesSpinner))
        drawer(main, R.string.magazine)
        waitUntil("L1 listed") { findText(top(main).view!!, "L1") != null }
        // described needs exactly one edit view, the single log's.
        top(main).view!!.described(R.string.edit).performClick()
        settle(main)
        val edit = (main.supportFragmentManager.findFragmentByTag("EditWoodDialogFragment") as EditWoodDialog).binding
        assertEquals(offered, options(edit.qualitySpinner, edit.speciesSpinner))
    }
}
