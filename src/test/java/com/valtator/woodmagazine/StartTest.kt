/*
 * Checks that launching the app with services reset and no account signed in goes from the
 * launcher activity to the login screen. LoginActivity is passed to AppDriver.nextActivity as the
 * class expected next.
 */
package com.valtator.woodmagazine

import android.app.Activity
import com.valtator.woodmagazine.AppDriver.nextActivity
import com.valtator.woodmagazine.AppDriver.resetServices
import com.valtator.woodmagazine.login.LoginActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = resetServices()

    @Test
    fun launcherLeadsToLoginWithNoAccount() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup runs the launcher activity through create, start and resume.
        Robolectric.buildActivity(Class.forName(launch.component!!.className)
                .asSubclass(Activity::class.java), launch).setup()
        nextActivity(LoginActivity::class.java)
    }
}
