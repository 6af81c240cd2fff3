/*
 * Enumerates three connection states, each pairing a label string resource with an icon drawable
 * resource.
 */
package com.valtator

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.bluetooth.status.R

enum class ConnectionState(@StringRes  val textRes: Int,
                           @DrawableRes val iconRes: Int) {
    DISCONNECTED(R.string.disconnected, R.drawable.ic_bluetooth_disabled),
    CONNECTING(R.string.connecting, R.drawable.ic_bluetooth_connnecting),
    CONNECTED(R.string.connected, R.drawable.ic_bluetooth_connected);

    /**
     * CONNECTING makes both checks false, so neither flag alone tells a caller the full state.
     */
    val isConnected: Boolean
        get() = this == CONNECTED

    val isDisconnected: Boolean
        get() = this == DISCONNECTED
}
