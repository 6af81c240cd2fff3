package com.valtator.woodmagazine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.valtator.woodmagazine.login.LoginActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Drives the app as a user would, for the tests: shared steps and waits. */
object AppDriver {

    const val PASSWORD = "secret1"
    private var count = 0

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock moving, until [done] holds; background work (Rx io, timers) runs meanwhile. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The stand-in services live as long as the JVM: each test starts signed out, with no data. */
    fun resetServices() {
        FirebaseAuth.getInstance().signOut()
        FirebaseDatabase.getInstance().getReference("r").setValue(null)
        idle()
    }

    fun newEmail() = "user${++count}_${System.nanoTime()}@wood.test"

    /** The next activity the app started, launched; waits for it. */
    fun <T : Activity> nextActivity(type: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        waitUntil("${type.simpleName} to start") {
            intent = shadowOf(app).nextStartedActivity
            intent != null
        }
        if (intent!!.component!!.className != type.name) fail("started ${intent!!.component}, not $type")
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()

    /** Creates an account in the login screen's register mode and returns the MainActivity it opens. */
    fun signUp(email: String = newEmail(), password: String = PASSWORD): MainActivity {
        val login = login()
        click(login, "Register")
        submit(login, email, password, password)
        return nextActivity(MainActivity::class.java)
    }

    fun submit(login: LoginActivity, email: String, password: String, repeat: String? = null) {
        login.binding.emailEt.setText(email)
        login.binding.passwordEt.setText(password)
        repeat?.let { login.binding.passwordRepeatEt.setText(it) }
        login.binding.submitBtn.performClick()
        idle()
    }

    /** The visible view whose text is [text], clicked. */
    fun click(activity: Activity, text: String) {
        val view = findText(activity.window.decorView, text) ?: fail("no view shows '$text'")
        (view as View).performClick()
        idle()
    }

    fun findText(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString().equals(text, true)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)
}

/**
 * On a device a text toast has a view while the app targets sdk 28 (screens colour it); Robolectric's
 * has none. Named in robolectric.properties, so every test has it.
 */
@Implements(Toast::class)
class ToastWithView : ShadowToast() {
    @Implementation
    override fun getView(): View = super.getView() ?: TextView(RuntimeEnvironment.getApplication()).also { setView(it) }
}
