/*
 * Drives the stocktaking screen as a signed-up user with a paired caliper. Readings sent from the
 * connected device fill the diameter field and, until auto fill is tapped, save a log whose volume
 * is checked against cylinderVolume. Each test starts from resetServices, so accounts and stored
 * data never carry over between tests. A second test leaves Bluetooth off and checks that the
 * enable request comes from the fragment and that a granted result brings the device list back.
 */
package com.valtator.woodmagazine

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.ImageView
import com.mp.apptools.geometry.cylinderVolume
import com.valtator.woodmagazine.AppDriver.findText
import com.valtator.woodmagazine.AppDriver.idle
import com.valtator.woodmagazine.AppDriver.lastToast
import com.valtator.woodmagazine.AppDriver.string
import com.valtator.woodmagazine.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

/** The stocktaking screen with the caliper, through the Bluetooth client's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CaliperTest {

    /**
     * The name the device list shows for the paired caliper; both tests wait for a view showing
     * this text.
     */
    private val device = "Caliper 00:11:22:33:44:55"

    @Before
    fun setUp() = AppDriver.resetServices()

    @Test
    fun caliperReadingsFillTheDiameterAndSaveLogs() {
        // With the adapter on, the screen goes straight to scanning instead of asking to enable
        // Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val s = StockScreen.open(AppDriver.signUp())
        waitUntil("the device list") { s.shown(device) }
        s.tap(string(R.string.cancel))
        assertFalse(s.shown(device))
        s.tap(string(R.string.connect))
        assertTrue(s.shown(string(R.string.connecting)))
        waitUntil("the device list") { s.shown(device) }
        (findText(s.root, device)!!.parent as View).performClick()
        waitUntil("the connection") { s.shown(string(R.string.connected)) }
        assertEquals(listOf(false, true), listOf(s.shown(string(R.string.connect)), s.shown(string(R.string.disconnect))))
        val icon = StockScreen.find(s.root) { it.contentDescription == string(R.string.caliper) } as ImageView
        assertEquals(R.drawable.ic_bluetooth_connected, shadowOf(icon.drawable).createdFromResId)
        val caliper = s.vm.btModel.connectedDevice!!

        s.woodId.setText("C1")
        s.length.setText("4")
        // Clearing the toasts lets the wait below end on the save's own toast rather than an
        // earlier one.
        ShadowToast.reset()
        caliper.send("23.5\n")
        waitUntil("the log to be saved") { lastToast() != null }
        assertEquals(string(R.string.added_successfully), lastToast())
        assertEquals("23.5", s.diameter.text.toString())
        val log = s.dm.getWoods().blockingFirst().single()
        // Worked case: id C1, reading 23.5 and length 4 store diameter 23.5 and, in the thickness
        // field, cylinderVolume(23.5, 4.0).
        assertEquals(listOf("C1", 23.5, cylinderVolume(23.5, 4.0)), listOf(log.woodId, log.diameter, log.thickness))

        // After auto fill is tapped, a reading still fills the diameter but no log is saved: C2
        // never appears and the count stays at 1. A reading split over two sends is joined and
        // ends at the line end, giving 31.0.
        s.tap(string(R.string.auto_fill))
        s.woodId.setText("C2")
        caliper.send("3")
        caliper.send("1\r\n")
        waitUntil("the diameter") { s.diameter.text.toString() == "31.0" }
        assertFalse(s.dm.woodExist("C2"))
        assertEquals("1", s.count())

        // After disconnecting, the device list is empty and a later reading of 12 leaves the
        // diameter at 31.0.
        findText(s.root, string(R.string.disconnect))!!.performClick()
        assertTrue(s.vm.devices.isEmpty())
        caliper.send("12\n")
        idle()
        assertEquals("31.0", s.diameter.text.toString())
        assertFalse(s.shown(string(R.string.connected)))
    }

    @Test
    fun withBluetoothOffTheFragmentAsksAndAGrantedResultRestartsTheScan() {
        val s = StockScreen.open(AppDriver.signUp())
        var request: ShadowActivity.IntentForResult? = null
        waitUntil("the enable request") {
            request = shadowOf(s.main).nextStartedActivityForResult
            // The support library puts a fragment's index in the upper 16 bits of the request
            // code, so a nonzero upper half picks the fragment's enable request over one the
            // activity starts itself. The lower half, checked below, is the fragment's own code
            // 11.
            request != null && request!!.requestCode shr 16 != 0
        }
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request!!.intent.action)
        assertEquals(11, request!!.requestCode and 0xffff)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Feeding RESULT_OK back through the activity reaches the fragment, which then scans again
        // and shows the device.
        shadowOf(s.main).receiveResult(request!!.intent, Activity.RESULT_OK, null)
        waitUntil("the device list") { s.shown(device) }
    }
}
