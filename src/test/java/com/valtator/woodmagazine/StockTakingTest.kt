/*
 * Tests the stocktaking screen as filled in by hand. Valid logs are stored with their volume and
 * totalled, a duplicate id or invalid value is refused with its message, and a user whose trial
 * has run out stores nothing. StockScreen wraps the fragment reached through the drawer: it finds
 * the fields, enters a log, and reads the count and total shown after their labels. Its dm lets
 * tests check what was stored. Each test starts from reset services and a newly signed-up user.
 */
package com.valtator.woodmagazine

import android.arch.lifecycle.ViewModelProviders
import android.support.design.widget.NavigationView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.mp.apptools.base.ViewModelFactoryHolder
import com.mp.apptools.geometry.cylinderVolume
import com.valtator.woodmagazine.AppDriver.findText
import com.valtator.woodmagazine.AppDriver.idle
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.waitUntil
import com.valtator.woodmagazine.db.DataManager
import com.valtator.woodmagazine.stocktaking.StockTakingFragment
import com.valtator.woodmagazine.stocktaking.StockVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The stocktaking screen as a user fills it by hand. */
@RunWith(RobolectricTestRunner::class)
class StockTakingTest {

    @Before
    fun setUp() = AppDriver.resetServices()

    @Test
    fun logsAddedByHandAreStoredAndTotalled() {
        val s = StockScreen.open(AppDriver.signUp())
        assertEquals(listOf("OAK", "BIRCH", "PINE"), s.options(R.id.speciesSpinner))
        assertEquals(listOf("A", "B", "C"), s.options(R.id.qualitySpinner))
        // The spinners can show the defaults before the database holds them, so the stored species
        // are waited for before the qualities are read.
        waitUntil("the default names in the database") { s.dm.getSpeciesFlow().blockingFirst().size == 3 }
        assertEquals(listOf("A", "B", "C"), s.dm.getQualitiesFlow().blockingFirst().map { it.name })

        // Spinner positions 1 and 2 pick BIRCH and C from the default lists.
        s.add("L1", "30", "4", species = 1, quality = 2)
        assertEquals(string(R.string.added_successfully), lastToast())
        // After an add, the id and diameter are cleared while the length stays, so the next log
        // needs only an id and a diameter.
        assertEquals(listOf("", "", "4"), listOf(s.woodId, s.diameter, s.length).map { it.text.toString() })
        s.add("L2", "20")
        val stored = s.dm.getWoods().blockingFirst().associateBy { it.woodId }
        // The stored thickness holds the log's volume, exactly cylinderVolume(30.0, 4.0), about
        // 0.28 m³ for 30 cm by 4 m.
        assertEquals(cylinderVolume(30.0, 4.0), stored.getValue("L1").thickness, 0.0)
        assertEquals(listOf("BIRCH", "C"), stored.getValue("L1").let { listOf(it.species, it.quality) })
        assertEquals("2", s.count())
        // The shown total, parsed from text, must equal the sum of both volumes within 1e-9.
        assertEquals(cylinderVolume(30.0, 4.0) + cylinderVolume(20.0, 4.0), s.total().toDouble(), 1e-9)
    }

    @Test
    fun aDuplicateIdIsRefusedAndClearResetsTheTotals() {
        val s = StockScreen.open(AppDriver.signUp())
        s.add("L1", "30")
        val total = s.total()
        // L1 again, with another diameter, must be refused rather than replace the first log.
        s.add("L1", "40")
        assertEquals(string(R.string.wood_already_in_magazine), lastToast())
        assertEquals(listOf(30.0), s.dm.getWoods().blockingFirst().map { it.diameter })
        assertEquals(listOf("1", total), listOf(s.count(), s.total()))
        s.tap(string(R.string.clear))
        assertEquals(listOf("0", "0.0"), listOf(s.count(), s.total()))
    }

    @Test
    fun aMissingOrWrongValueShowsItsErrorAndStoresNothing() {
        val s = StockScreen.open(AppDriver.signUp())
        // Each case gives id, diameter and length, plus the field and message expected: a blank id
        // or empty diameter has no value, while 0.9 cm, 0.09 m or a lone "." are wrong values.
        val cases = listOf(
                listOf(" ", "30", "4") to (s.woodId to R.string.no_value),
                listOf("L1", "0.9", "4") to (s.diameter to R.string.wrong_value),
                listOf("L1", ".", "4") to (s.diameter to R.string.wrong_value),
                listOf("L1", "", "4") to (s.diameter to R.string.no_value),
                listOf("L1", "30", "0.09") to (s.length to R.string.wrong_value),
                listOf("L1", "30", ".") to (s.length to R.string.wrong_value))
        for ((values, error) in cases) {
            // A refused value shows no toast, so the add does not wait for one.
            s.add(values[0], values[1], values[2], wait = false)
            assertEquals(values.toString(), string(error.second), error.first.error?.toString())
            // The error is cleared so the next case starts with none on that field.
            error.first.error = null
        }
        assertNull(lastToast())
        assertEquals("0", s.count())
        assertTrue(s.dm.getWoods().blockingFirst().isEmpty())
    }

    @Test
    fun anExpiredTrialStoresNothing() {
        val email = AppDriver.newEmail()
        AppDriver.signUp(email)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // 15 × 24 × 3600 × 1000 = 1,296,000,000 ms, fifteen days before now.
        val fifteenDaysAgo = System.currentTimeMillis() - 15 * 24 * 3600 * 1000L
        // Sets the account's init time under r/usr/<uid>/init, making it fifteen days old.
        FirebaseDatabase.getInstance().getReference("r/usr").child(uid).child("init").setValue(fifteenDaysAgo)
        // Earlier started activities are cleared so nextActivity finds the MainActivity opened by
        // this login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val login = AppDriver.login()
        AppDriver.submit(login, email, AppDriver.PASSWORD)
        val s = StockScreen.open(AppDriver.nextActivity(MainActivity::class.java))
        s.add("L1", "30")
        assertEquals(string(R.string.trial_expire), lastToast())
        assertEquals("0", s.count())
        assertFalse(s.dm.woodExist("L1"))
    }
}

/** The stocktaking fragment reached through the drawer, with its fields found as a user sees them. */
class StockScreen(val main: MainActivity, val fragment: StockTakingFragment) {
    /**
     * Getters, so each read follows the fragment's current view.
     */
    val root: View get() = fragment.view!!
    val woodId: EditText get() = root.findViewById(R.id.woodIdEt)
    /**
     * The diameter field is found by its hint, among shown views only, through find.
     */
    val diameter: EditText get() = find(root) { it is EditText && it.hint == string(R.string.diameter_cm) } as EditText
    val length: EditText get() = root.findViewById(R.id.lengthEt)
    val dm: DataManager get() = vm.dm
    /**
     * The StockVM is fetched scoped to the activity through the app's factory; dm reads its data
     * manager.
     */
    val vm: StockVM get() = ViewModelProviders.of(main, ViewModelFactoryHolder.viewModelFactory).get(StockVM::class.java)

    fun options(id: Int): List<String> = root.findViewById<Spinner>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /** Types a log's values, picks the spinners' items, taps add and (with [wait]) waits for the answer. */
    fun add(id: String, diameterText: String, length: String = "4", species: Int = 0, quality: Int = 0, wait: Boolean = true) {
        woodId.setText(id)
        diameter.setText(diameterText)
        this.length.setText(length)
        root.findViewById<Spinner>(R.id.speciesSpinner).setSelection(species)
        root.findViewById<Spinner>(R.id.qualitySpinner).setSelection(quality)
        // Toasts are reset before the click, so a non-null lastToast afterwards is this add's
        // answer.
        ShadowToast.reset()
        root.findViewById<View>(R.id.add_btn).performClick()
        idle()
        if (wait) waitUntil("the add to finish") { lastToast() != null }
    }

    /** The value shown after a label, in the label's row. */
    fun after(label: Int): String {
        // The value is the view right after the label within the label's parent; a missing label
        // throws here.
        val l = findText(root, string(label))!!
        val row = l.parent as ViewGroup
        return (row.getChildAt(row.indexOfChild(l) + 1) as TextView).text.toString()
    }

    fun tap(text: String) {
        findText(root, text)!!.performClick()
        idle()
    }

    fun shown(text: String) = findText(root, text) != null

    fun count() = after(R.string.count)
    fun total() = after(R.string.total_volume)

    companion object {
        fun open(main: MainActivity): StockScreen {
            // Runs the stocktaking item's action on the drawer menu without opening the drawer.
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_stocktaking, 0)
            idle()
            // single throws unless exactly one stocktaking fragment is attached.
            val f = main.supportFragmentManager.fragments.filterIsInstance<StockTakingFragment>().single()
            return StockScreen(main, f)
        }

        // Searches depth-first, each view before its children, and returns the first shown view
        // that matches, or null.
        fun find(v: View, match: (View) -> Boolean): View? {
            if (v.isShown && match(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
            return null
        }
    }
}
