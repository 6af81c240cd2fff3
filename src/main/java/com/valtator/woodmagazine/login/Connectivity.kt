/*
 * Reports whether the activity has a connected active network, showing a toast asking for an
 * internet connection when it does not.
 */
package com.valtator.woodmagazine.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.v4.app.FragmentActivity
import com.valtator.woodmagazine.R
import com.mp.apptools.base.showToast

fun FragmentActivity.isNetworkAvailable(): Boolean {
    val cm: ConnectivityManager? = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val netInfo: NetworkInfo? = cm?.activeNetworkInfo
    // A missing service or missing active network info counts as unavailable.
    val isAvailable: Boolean = cm != null && netInfo != null && netInfo.isConnected
    if (!isAvailable) {
        showToast(R.string.internet_connection_required)
    }
    return isAvailable
}
