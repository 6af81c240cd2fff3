/*
 * Walks a new user's MainActivity through the drawer, the back stack and the exit question. After
 * each step it checks which fragment is on top, the title and whether the drawer is open. On first
 * launch the activity asks for three permissions and for Bluetooth to be enabled, while a second
 * activity built with those granted and Bluetooth on asks for neither. Back first closes an open
 * drawer, then pops the back stack, and only asks before finishing once the stack is empty.
 */
package com.valtator.woodmagazine

import android.Manifest.permission.*
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.support.v7.app.AlertDialog
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.valtator.woodmagazine.AppDriver.idle
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.archives.ArchivesFragment
import com.valtator.woodmagazine.magazine.MagazineFragment
import com.valtator.woodmagazine.register.RegisterFragment
import com.valtator.woodmagazine.settings.QualitiesFragment
import com.valtator.woodmagazine.settings.SettingsFragment
import com.valtator.woodmagazine.stocktaking.StockTakingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NavigationTest : UserSteps() {

    @Test
    fun drawerOpensScreensAndBackClosesPopsThenAsks() {
        val main = AppDriver.signUp()
        val permissions = listOf(ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // Reads together the top fragment's class, the activity title and whether the drawer is
        // open, after each step.
        val screen = { listOf(top(main).javaClass, main.title.toString(), drawerOpen(main)) }
        assertEquals(listOf(MagazineFragment::class.java, string(R.string.magazine), true), screen())
        val asked = shadowOf(main).lastRequestedPermission
        val enable = shadowOf(main).nextStartedActivityForResult
        // The test expects request code 1011 for the three permissions and 1100 for the enable
        // request.
        assertEquals(listOf(permissions, 1011, BluetoothAdapter.ACTION_REQUEST_ENABLE, 1100),
                listOf(asked.requestedPermissions.toList(), asked.requestCode, enable.intent.action, enable.requestCode))

        main.onBackPressed()
        settle(main)
        assertEquals(listOf(MagazineFragment::class.java, string(R.string.magazine), false), screen())
        // Each drawer entry replaces the top fragment and sets the title to the entry's name, and
        // the drawer is closed afterwards.
        for ((title, type) in listOf(R.string.stocktaking to StockTakingFragment::class.java,
                R.string.archives to ArchivesFragment::class.java, R.string.title_registration to RegisterFragment::class.java,
                R.string.magazine to MagazineFragment::class.java, R.string.settings to SettingsFragment::class.java)) {
            drawer(main, title)
            assertEquals(listOf(type, string(title), false), screen())
        }

        // a screen on the back stack: the toggle shows the up arrow, which goes back; so does Back
        val arrow = { main.findViewById<Toolbar>(R.id.toolbar).navigationIcon !is DrawerArrowDrawable }
        tap(top(main).view!!, string(R.string.manage_qualities))
        assertEquals(QualitiesFragment::class.java to true, top(main).javaClass to arrow())
        // Tapping the toggle while the arrow shows pops back to Settings instead of opening the
        // drawer.
        toggle(main).performClick()
        settle(main)
        assertEquals(listOf(SettingsFragment::class.java, false, false), listOf(top(main).javaClass, arrow(), drawerOpen(main)))
        tap(top(main).view!!, string(R.string.manage_species))
        // Back pops the species screen and restores the Settings title.
        main.onBackPressed()
        settle(main)
        assertEquals(listOf(SettingsFragment::class.java, string(R.string.settings), false), screen())

        // none left: "sure to finish?", where no stays and yes finishes
        for ((button, finishing) in listOf(BUTTON_NEGATIVE to false, BUTTON_POSITIVE to true)) {
            main.onBackPressed()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(string(R.string.sure_to_finish), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(button).performClick()
            idle()
            // Either button dismisses the dialog, but only the positive one finishes the activity.
            assertEquals(false to finishing, dialog.isShowing to main.isFinishing)
        }

        // with the permissions granted and Bluetooth on, nothing is asked
        shadowOf(main).clearNextStartedActivities()
        shadowOf(main.application).grantPermissions(*permissions.toTypedArray())
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val again = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // This is null only when the new activity neither requested a permission nor started the
        // enable request.
        assertNull(again.lastRequestedPermission ?: again.nextStartedActivityForResult)
    }
}
