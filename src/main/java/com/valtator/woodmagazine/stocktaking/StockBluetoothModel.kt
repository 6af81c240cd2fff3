/*
 * Drives one BluetoothClient and exposes its state to data binding through busy and
 * connectionState. Attaching a view triggers a reconnect attempt. Failures and disconnects
 * schedule further attempts on the main thread with growing delays until MAX_RETRY_COUNT is
 * reached, and a successful connection resets the count. Received data goes to a MeasurementClient
 * once a listener is set. Discovery results either reselect the remembered device or go to the
 * attached DeviceListListener.
 */
package com.valtator.woodmagazine.stocktaking

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.bluetooth.client.BluetoothClient
import com.bluetooth.client.Device
import com.valtator.ConnectionState
import com.valtator.MeasurementType
import com.valtator.measurement.MeasurementClient
import com.valtator.measurement.MeasurementListener
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class StockBluetoothModel(context: Context) : BaseBluetoothCallback() {

    /**
     * The client reports every connection and discovery event back to this object, which is why
     * the class extends BaseBluetoothCallback.
     */
    private val btClient = BluetoothClient(
            context,
            BluetoothClient.DeviceType.OTHER_DEVICE,
            BluetoothClient.Security.INSECURE, this)

    private var measurementClient: MeasurementClient? = null
    private var stockView: DeviceListListener? = null

    private var retryDisposable: Disposable? = null

    /**
     * Set true by connectToDevice and false by onConnected or onConnectionFailed; StockVM exposes
     * it to the layout as connected.
     */
    val busy = ObservableBoolean()
    val connectionState = ObservableField(ConnectionState.DISCONNECTED)

    fun attachView(btView: DeviceListListener) {
        stockView = btView

        // Attaching also prompts a connect, which is skipped if the client is already connected or
        // the retries are used up.
        scheduleReconnect()
    }

    fun detachView() {
        stockView = null
    }

    fun disconnect() {
        btClient.disconnect()
        // Clearing connectedDevice also resets retryCount through its setter, so the next scan
        // gets a full retry budget.
        connectedDevice = null
    }

    fun connectToDevice(device: Device?) {

        // A null argument leaves the remembered device unchanged.
        if (device != null) {
            connectedDevice = device
        }

        busy.set(true)
        btClient.connect()
    }

    fun setMeasurementListener(callback: MeasurementListener) {
        // Each call replaces the previous MeasurementClient; until the first call, onDataReceived
        // drops data through its null-safe call.
        measurementClient = MeasurementClient(MeasurementType.CM, callback, false)
    }

    fun release() {
        measurementClient = null
        // Disposing the pending retry keeps its timer from calling connect on a released client.
        retryDisposable?.dispose()
        btClient.release()
    }

    fun markDisconnected() {
        connectionState.set(ConnectionState.DISCONNECTED)
    }

    fun scheduleReconnect() {
        // Nothing is scheduled while btClient is connected; the delayed body checks again because
        // that can change during the delay.
        if (btClient.isConnected) return

        // Because retryCount is raised before the delay is computed, the delays are 3, 5, 9 and 17
        // ms for counts 1 to 4. After the fourth attempt nothing is scheduled until the count
        // returns to zero.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++

            connectionState.set(ConnectionState.CONNECTING)
            // the delay before a reconnect attempt is (2 ^ retryCount + 1) milliseconds
            retryDisposable = Completable
                    .timer((1 + 2.0.pow(retryCount.toDouble())).toLong(),
                            TimeUnit.MILLISECONDS,
                            AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        if (!btClient.isConnected) btClient.connect()
                    })
        }

    }

    // +++++++++++ local callback methods ++++++++++++++++++++
    override fun onConnecting(device: Device?) {
        Timber.d("BT: connecting to device " + device.toString())
        connectionState.set(ConnectionState.CONNECTING)
    }

    override fun onConnected(device: Device?) {
        Timber.d("BT: connected")
        // Resetting the count gives the next disconnect a full set of MAX_RETRY_COUNT attempts.
        retryCount = 0
        connectionState.set(ConnectionState.CONNECTED)
        busy.set(false)
    }

    override fun onDisconnected() {
        Timber.d("BT: disconnected")
        connectionState.set(ConnectionState.DISCONNECTED)
        scheduleReconnect()
    }

    override fun onConnectionFailed(device: Device?) {
        Timber.d("connection failed")
        scheduleReconnect()
        busy.set(false)
        // This runs after scheduleReconnect, so the CONNECTING state that call sets is immediately
        // replaced by DISCONNECTED while the retry waits.
        connectionState.set(ConnectionState.DISCONNECTED)
    }

    override fun onDataReceived(data: Int) {
        Timber.d("BT: data received - $data")
        measurementClient?.onDataReceived(data)
    }

    override fun onDevicesFound(devices: List<Device>?, selectCallback: BluetoothClient.DeviceSelectCallback?) {
        // check whether the known device is among the found ones
        if (connectedDevice != null && devices?.any { it.address == connectedDevice?.address } == true) {
            selectCallback?.onDeviceSelected(connectedDevice)
            return
        }

        // Otherwise the whole list, possibly null, goes to the attached listener, if there is one.
        stockView?.onDevicesFound(devices)
    }

    override fun onBluetoothDisabled() {
        // StockVM, as the listener, reacts by asking the view to request that Bluetooth be
        // enabled.
        stockView?.onDiscoveryStopped()
    }
    // --------------------- local callback methods ---------------------
}
