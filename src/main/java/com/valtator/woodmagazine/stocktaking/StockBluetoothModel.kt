package com.valtator.woodmagazine.stocktaking

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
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
     * This model passes itself as the callback, so the overrides below receive btClient events.
     */
    private val btClient = b.a.a.c_2(
            context,
            b.a.a.c_2.c_3.OTHER_DEVICE,
            b.a.a.c_2.a_2.INSECURE, this)

    private var measurementClient: MeasurementClient? = null
    private var stockView: DeviceListListener? = null

    private var retryDisposable: Disposable? = null

    val busy = ObservableBoolean()
    val connectionState = ObservableField(ConnectionState.DISCONNECTED)

    fun attachView(btView: DeviceListListener) {
        stockView = btView

        // Each attach uses one retry slot, even when no device is known.
        scheduleReconnect()
    }

    fun detachView() {
        stockView = null
    }

    fun disconnect() {
        btClient.k()
        connectedDevice = null
    }

    fun connectToDevice(device: b.a.a.b_2?) {

        // A null device keeps the previously known connectedDevice for this attempt.
        if (device != null) {
            connectedDevice = device
        }

        // busy stays true until the connected or failed callback clears it.
        busy.set(true)
        btClient.a()
    }

    fun setMeasurementListener(callback: MeasurementListener) {
        measurementClient = MeasurementClient(MeasurementType.CM, callback, false)
    }

    fun release() {
        measurementClient = null
        retryDisposable?.dispose()
        btClient.j()
    }

    fun markDisconnected() {
        connectionState.set(ConnectionState.DISCONNECTED)
    }

    fun scheduleReconnect() {
        // Nothing is scheduled while btClient.h() is true; the delayed body checks again because
        // that can change during the delay.
        if (btClient.h()) return

        // Gives at most 4 attempts, with delays of 3, 5, 9 and 17 ms; a connect or a cleared
        // device resets the count.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++

            connectionState.set(ConnectionState.CONNECTING)
            // the delay before a reconnect attempt is (2 ^ retryCount + 1) milliseconds
            retryDisposable = Completable
                    .timer((1 + 2.0.pow(retryCount.toDouble())).toLong(),
                            TimeUnit.MILLISECONDS,
                            AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        if (!btClient.h()) btClient.a()
                    })
        }

    }

    // +++++++++++ local callback methods ++++++++++++++++++++
    override fun b(device: b.a.a.b_2?) {
        Timber.d("BT: connecting to device " + device.toString())
        connectionState.set(ConnectionState.CONNECTING)
    }

    override fun c(paramBluetoothDevice: b.a.a.b_2?) {
        Timber.d("BT: connected")
        // A successful connection restores the full retry budget.
        retryCount = 0
        connectionState.set(ConnectionState.CONNECTED)
        busy.set(false)
    }

    override fun g() {
        Timber.d("BT: disconnected")
        connectionState.set(ConnectionState.DISCONNECTED)
        // A dropped connection starts the same bounded reconnect sequence.
        scheduleReconnect()
    }

    override fun d(paramBluetoothDevice: b.a.a.b_2?) {
        Timber.d("connection failed")
        // A failed attempt schedules the next try until MAX_RETRY_COUNT is reached.
        scheduleReconnect()
        busy.set(false)
        connectionState.set(ConnectionState.DISCONNECTED)
    }

    override fun a(paramInt: Int) {
        Timber.d("BT: data received - $paramInt")
        measurementClient?.onDataReceived(paramInt)
    }

    override fun a(devices: List<b.a.a.b_2>?, paramDeviceSelectCallback: b.a.a.c_2.b_2?) {
        // check whether the known device is among the found ones
        if (connectedDevice != null && devices?.any { it.b() == connectedDevice?.b() } == true) {
            // A known device is reconnected without showing the list to the user.
            paramDeviceSelectCallback?.a(connectedDevice)
            return
        }

        // Otherwise the list, possibly null, goes to the view so the user can pick a device.
        stockView?.onDevicesFound(devices)
    }

    override fun h() {
        stockView?.onDiscoveryStopped()
    }
    // --------------------- local callback methods ---------------------
}
