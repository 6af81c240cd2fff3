/*
 * Receives discovery results and the Bluetooth-off signal from the Bluetooth model.
 */
package com.valtator.woodmagazine.stocktaking

import com.bluetooth.client.Device

interface DeviceListListener {

    fun onDiscoveryStopped()

    fun onDevicesFound(devices: List<Device>?)
}
