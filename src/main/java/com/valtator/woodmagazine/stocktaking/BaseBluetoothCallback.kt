/*
 * Gives every BluetoothClient.Callback event a default handler, so subclasses override only the
 * events they need. Discovery and support events are logged through Timber; the rest do nothing.
 * It also keeps the remembered device and a retry counter that subclasses compare with
 * MAX_RETRY_COUNT. Clearing the device sets that counter back to zero.
 */
package com.valtator.woodmagazine.stocktaking

import com.bluetooth.client.BluetoothClient
import com.bluetooth.client.Device
import timber.log.Timber

open class BaseBluetoothCallback : BluetoothClient.Callback {

    /**
     * Counts the reconnect attempts made since the last reset; it is protected so subclasses can
     * raise and reset it.
     */
    protected var retryCount = 0

    var connectedDevice: Device? = null
        set(connectedDevice) {
            field = connectedDevice
            // reset the retry counter when the device is cleared
            if (connectedDevice == null) {
                retryCount = 0
            }
        }

    override fun onBluetoothNotSupported() {
        Timber.d("BT: bluetooth not supported")
    }

    override fun onConnecting(device: Device?) {

    }

    override fun onConnectionFailed(device: Device?) {

    }

    override fun onBluetoothDisabled() {

    }

    override fun onConnected(device: Device?) {
    }

    override fun onDiscoveryStarted() {
        Timber.d("BT: discovery started")
    }

    override fun onDiscoveryFinished() {
        Timber.d("BT: discovery finished")
    }

    override fun onNoDevicesFound() {
        Timber.d("BT: no devices found")
    }

    override fun onDevicesFound(devices: List<Device>?, selectCallback: BluetoothClient.DeviceSelectCallback?) {
    }

    override fun onDisconnected() {
    }

    override fun onDataReceived(data: Int) {
    }

    companion object {
        /**
         * Subclasses stop scheduling attempts once retryCount reaches this bound.
         */
        const val MAX_RETRY_COUNT = 4
    }
}
