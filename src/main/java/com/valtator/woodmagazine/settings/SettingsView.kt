/*
 * Callback a settings view model uses to show a message by resource id.
 */
package com.valtator.woodmagazine.settings

interface SettingsView {
    fun showMessage(messageId: Int)
}
