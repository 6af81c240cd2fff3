/*
 * Robolectric tests drive the splash, login and main screens against services that resetServices
 * restores before each test. They then check the FirebaseAuth user, the user record under r/usr,
 * toasts, started activities and the drawer header. account registers a fresh email through the
 * login screen and returns the MainActivity it led to. open waits for the next started activity
 * and builds it from that same intent. stored reads a user record synchronously by idling until
 * its listener fires. logout climbs from the logout text to the nearest clickable view and clicks
 * it.
 */
package com.valtator.woodmagazine

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.iid.FirebaseInstanceId
import com.valtator.woodmagazine.AppDriver.PASSWORD
import com.valtator.woodmagazine.AppDriver.click
import com.valtator.woodmagazine.AppDriver.findText
import com.valtator.woodmagazine.AppDriver.idle
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.login
import com.valtator.woodmagazine.AppDriver.newEmail
import com.valtator.woodmagazine.AppDriver.resetServices
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.submit
import com.valtator.woodmagazine.AppDriver.waitUntil
import com.valtator.woodmagazine.login.LoginActivity
import com.valtator.woodmagazine.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Splash routing, create account, sign in, sign out; the drawer header. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun setUp() = resetServices()

    private val auth get() = FirebaseAuth.getInstance()
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * User records are keyed by the auth uid; tests both read them and overwrite single children
     * to set up cases.
     */
    private fun record(uid: String) = FirebaseDatabase.getInstance().getReference("r/usr").child(uid)

    @Suppress("UNCHECKED_CAST")
    private fun stored(uid: String): Map<String, Any?> {
        var value: Map<String, Any?>? = null
        record(uid).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value as Map<String, Any?> }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The listener fills value only once idle() runs the queued work. value!! fails the test
        // if no snapshot arrived or the record held nothing.
        idle()
        return value!!
    }

    /** The next activity the app started, as a controller, so a test can pause it as finish() would. */
    private fun <T : Activity> open(type: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        // Takes the first activity started, whatever its type. The assertion below fails rather
        // than waiting for a different one.
        waitUntil("${type.simpleName} to start") { intent = started.nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().visible()
    }

    /** An account made in the login screen's register mode; the screen is then paused as its finish() would. */
    private fun account(email: String = newEmail()): ActivityController<MainActivity> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        click(login.get(), "Register")
        submit(login.get(), email, PASSWORD, PASSWORD)
        val main = open(MainActivity::class.java)
        login.pause()
        // Drains any other queued start requests, so the next open() sees only activities started
        // after this point.
        while (started.nextStartedActivity != null) Unit
        return main
    }

    private fun logout(main: Activity) {
        var item: View = findText(main.window.decorView, string(R.string.logout))!!
        // The view holding the text may not be the clickable one, so this climbs parents until one
        // has a click listener.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
    }

    private fun header(main: Activity, id: Int) =
            main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(id)

    @Test
    fun splashLeadsSignedInAccountToMain() {
        account()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        open(MainActivity::class.java)
    }

    @Test
    fun registerModeCreatesAccountWithTrial() {
        val email = newEmail()
        val before = System.currentTimeMillis()
        val main = account(email).get()
        val rec = stored(auth.currentUser!!.uid)
        assertEquals(false, rec["registered"])
        assertEquals(1L, rec["appVersion"])
        // isin must hold this install's FirebaseInstanceId id. Later tests overwrite it or expect
        // it removed.
        assertEquals(FirebaseInstanceId.getInstance().id, rec["isin"])
        // init is a millisecond time written during registration, so it must lie between before
        // and the current time.
        assertTrue(rec["init"] as Long in before..System.currentTimeMillis())
        val trial = header(main, R.id.headerTrialTv)
        // A record whose init was just written gives the header the label, a colon and 14.
        assertEquals(string(R.string.remaining_trial_days) + ":14", trial.text.toString())
        assertEquals(View.VISIBLE, trial.visibility)
        assertEquals(email, header(main, R.id.headerTitleTv).text.toString())
    }

    @Test
    fun registerRefusesDifferentRepeatAndKnownEmail() {
        val email = newEmail()
        var login = login()
        click(login, "Register")
        // The repeat differs by one character, so the form rejects it with an error on
        // passwordRepeatEt and nobody is signed in.
        submit(login, email, PASSWORD, PASSWORD + "x")
        assertEquals(string(R.string.different_password_error), login.binding.passwordRepeatEt.error)
        assertNull(auth.currentUser)

        account(email)
        auth.signOut()
        login = login()
        click(login, "Register")
        submit(login, email, PASSWORD, PASSWORD)
        // Registering again with an email that already has an account ends in the
        // password_incorrect toast, and no activity is started.
        waitUntil("the known-email message") { lastToast() == string(R.string.password_incorrect) }
        assertNull(auth.currentUser)
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun rightPasswordSignsIn() {
        val email = newEmail()
        account(email)
        auth.signOut()
        // Without clicking Register the screen stays in sign-in mode, so submit gets only an email
        // and a password.
        submit(login(), email, PASSWORD)
        open(MainActivity::class.java)
        assertEquals(email, auth.currentUser!!.email)
    }

    @Test
    fun signInRefusesWrongInputAndOtherInstall() {
        val email = newEmail()
        account(email)
        val uid = auth.currentUser!!.uid
        auth.signOut()
        val login = login()

        submit(login, email, PASSWORD + "x")
        waitUntil("the login error") { lastToast() == string(R.string.login_error) }
        // Clears the login_error toast so that assertNull(lastToast()) below judges only the next
        // two submissions.
        ShadowToast.reset()
        // A malformed email and a short password are turned away by the form with field errors; no
        // toast, user or activity follows.
        submit(login, "not-an-email", PASSWORD)
        assertEquals(string(R.string.invalid_email), login.binding.emailEt.error)
        submit(login, email, "abc")
        assertEquals(string(R.string.check_data), login.binding.passwordEt.error)
        idle()
        assertNull(lastToast())
        assertNull(auth.currentUser)
        assertNull(started.nextStartedActivity)

        // Once isin names another install, the right password ends in logged_on_another_dev and
        // leaves no user signed in.
        record(uid).child("isin").setValue("another-install")
        submit(login, email, PASSWORD)
        waitUntil("the other-device message") { lastToast() == string(R.string.logged_on_another_dev) }
        assertNull(auth.currentUser)
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun logoutClearsInstallAndOpensLogin() {
        val main = account().get()
        val uid = auth.currentUser!!.uid
        logout(main)
        open(LoginActivity::class.java)
        assertNull(auth.currentUser)
        // Logging out removes isin from the user record, not just the local sign-in.
        assertNull(stored(uid)["isin"])
    }

    @Test
    fun headerFollowsAccountSignedInAfterLogout() {
        val email = newEmail()
        val main = account(email)
        val uid = auth.currentUser!!.uid
        logout(main.get())
        val login = open(LoginActivity::class.java)
        main.pause()
        // 20 days of 86,400,000 ms each is more than the 14 a new account starts with. The header
        // of the newly opened MainActivity must therefore show trial_expire, read from the account
        // signed in now.
        record(uid).child("init").setValue(System.currentTimeMillis() - 20 * 86_400_000L)
        submit(login.get(), email, PASSWORD)
        val again = open(MainActivity::class.java).get()
        assertEquals(string(R.string.trial_expire), header(again, R.id.headerTrialTv).text.toString())
    }
}
