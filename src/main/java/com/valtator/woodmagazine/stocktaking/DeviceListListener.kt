package com.valtator.woodmagazine.stocktaking

/**
 * StockBluetoothModel calls this only while a view is attached.
 */
interface DeviceListListener {

    fun onDiscoveryStopped()

    fun onDevicesFound(devices: List<b.a.a.b_2>?)
}
