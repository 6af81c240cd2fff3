/*
 * Implemented by the stock-taking fragment for calls from StockVM; showMessage's drawable defaults
 * to null.
 */
package com.valtator.woodmagazine.stocktaking

interface StockView {

    fun setThickness(thickness: Double)

    fun showMessage(messageId: Int, drawableId: Int? = null)

    fun showErrorMessage(messageId: Int, drawableId: Int?)

    fun requestBluetoothEnable()

    fun clearInputs()
}
