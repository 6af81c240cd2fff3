/*
 * Opens the licence key screen from a new user's drawer and checks how it handles keys and the
 * request-key mail. A longer key is sent off, which sets registering while the check runs and ends
 * with the check-data toast. The registration state, the trial text and the visible rows stay as
 * they were. Blank or short keys never start a check. The mail button opens a chooser wrapping a
 * mail intent, or shows a toast when no app can take it.
 */
package com.valtator.woodmagazine

import android.content.Intent
import android.support.design.widget.NavigationView
import android.view.View
import android.widget.TextView
import com.valtator.woodmagazine.AppDriver.click
import com.valtator.woodmagazine.AppDriver.findText
import com.valtator.woodmagazine.AppDriver.idle
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.resetServices
import com.valtator.woodmagazine.AppDriver.signUp
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.waitUntil
import com.valtator.woodmagazine.register.RegisterFragment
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

/** The licence key screen refuses every key (the stand-in holds none); the mail button. */
@RunWith(RobolectricTestRunner::class)
class RegisterKeyTest {

    @Before
    fun setUp() = resetServices()

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun keyScreen(): Pair<MainActivity, RegisterFragment> {
        val main = signUp()
        // Draining the started activities empties the queue, so the mail test reads only the
        // chooser the button starts.
        while (app.nextStartedActivity != null) Unit
        var item: View = findText(main.window.decorView, string(R.string.title_registration))!!
        // The drawer item's label is not clickable itself, so the walk climbs parents until it
        // reaches the view with a click listener.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        idle()
        // single() requires exactly one RegisterFragment in the manager.
        return main to main.supportFragmentManager.fragments.filterIsInstance<RegisterFragment>().single()
    }

    private fun trialText(main: MainActivity) = main.findViewById<NavigationView>(R.id.nav_view)
            .getHeaderView(0).findViewById<TextView>(R.id.headerTrialTv).text.toString()

    @Test
    fun keyIsRefusedAndTrialStays() {
        val (main, fragment) = keyScreen()
        val b = fragment.binding
        val rm = fragment.registerModule
        assertEquals(View.VISIBLE, b.wantMoreRow.visibility)
        assertEquals(View.GONE, b.keyRow.visibility)
        assertEquals(View.GONE, b.checkmarkFrame.visibility)
        val days = trialText(main)

        b.keyEt.setText("ABCD-1234-EFGH")
        b.regBtn.performClick()
        // registering is set as soon as the button is pressed and cleared once the check returns,
        // which the toast marks.
        assertTrue(rm.registering.get())
        waitUntil("the check-data toast") { lastToast() == string(R.string.check_data) }
        assertFalse(rm.registering.get())
        assertFalse(rm.state.isRegistered.get())
        assertEquals(View.VISIBLE, b.wantMoreRow.visibility)
        assertEquals(View.GONE, b.checkmarkFrame.visibility)
        assertEquals(days, trialText(main))
        // A new account shows 14 remaining trial days, and the refused key leaves that text
        // unchanged.
        assertEquals(string(R.string.remaining_trial_days) + ":14", days)
    }

    @Test
    fun blankOrShortKeySendsNothing() {
        val (_, fragment) = keyScreen()
        val b = fragment.binding
        // Both an empty key and a three-letter one set the check-data error on the field without
        // starting a check.
        for (key in listOf("", "abc")) {
            b.keyEt.setText(key)
            b.keyEt.error = null
            b.regBtn.performClick()
            assertFalse(fragment.registerModule.registering.get())
            assertEquals(string(R.string.check_data), b.keyEt.error)
        }
        idle()
        // Nothing was sent, so no toast appears even after the looper runs.
        assertNull(lastToast())
    }

    @Test
    fun mailButtonOpensChooserOrSaysNoMailApp() {
        val (main, _) = keyScreen()
        click(main, string(R.string.ask_for_key))
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)

        // With activity checking on, starting an intent that no activity resolves throws, and the
        // screen turns this into the no-mail-apps toast.
        app.checkActivities(true)
        click(main, string(R.string.ask_for_key))
        assertEquals(string(R.string.no_mail_apps), lastToast())
    }
}
