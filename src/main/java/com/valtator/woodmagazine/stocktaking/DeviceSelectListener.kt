package com.valtator.woodmagazine.stocktaking

/**
 * Each device row in StockVM uses this to report which device was tapped.
 */
interface DeviceSelectListener{

    fun onDeviceSelected(device: b.a.a.b_2)
}
