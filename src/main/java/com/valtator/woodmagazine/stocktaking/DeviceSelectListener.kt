/*
 * Called with the Device the user chose from the found-devices list.
 */
package com.valtator.woodmagazine.stocktaking

import com.bluetooth.client.Device

interface DeviceSelectListener{

    fun onDeviceSelected(device: Device)
}
