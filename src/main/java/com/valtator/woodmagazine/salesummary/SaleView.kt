/*
 * Callbacks SaleVM uses to report a message or a completed save.
 */
package com.valtator.woodmagazine.salesummary

interface SaleView {
    fun showMessage(messageId: Int)
    fun onSaved()
}
