package com.valtator.woodmagazine.stocktaking

import timber.log.Timber

/**
 * Default overrides that log or do nothing; StockBluetoothModel overrides the ones it handles.
 */
open class BaseBluetoothCallback : b.a.a.c_2.d_2 {

    protected var retryCount = 0

    var connectedDevice: b.a.a.b_2? = null
        set(connectedDevice) {
            field = connectedDevice
            // reset the retry counter when the device is cleared
            if (connectedDevice == null) {
                retryCount = 0
            }
        }

    override fun l() {
        Timber.d("BT: bluetooth not supported")
    }

    override fun b(paramBluetoothDevice: b.a.a.b_2?) {

    }

    override fun d(paramBluetoothDevice: b.a.a.b_2?) {

    }

    override fun h() {

    }

    override fun c(paramBluetoothDevice: b.a.a.b_2?) {
    }

    override fun m() {
        Timber.d("BT: discovery started")
    }

    override fun n() {
        Timber.d("BT: discovery finished")
    }

    override fun o() {
        Timber.d("BT: no devices found")
    }

    override fun a(paramList: List<b.a.a.b_2>?, paramDeviceSelectCallback: b.a.a.c_2.b_2?) {
    }

    override fun g() {
    }

    override fun a(paramInt: Int) {
    }

    companion object {
        /**
         * scheduleReconnect makes at most this many attempts before the counter is reset.
         */
        const val MAX_RETRY_COUNT = 4
    }
}
