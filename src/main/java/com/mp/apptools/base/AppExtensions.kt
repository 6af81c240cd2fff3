/*
 * Extension helpers for activities and fragments: short toasts, fragment and dialog transactions,
 * back stack clearing, Bluetooth enable requests, keyboard hiding and a support mail chooser.
 * Fragment.showToast forwards to its activity and does nothing while the fragment is detached. The
 * result of a Bluetooth request comes back through onActivityResult with the given requestCode.
 */
package com.mp.apptools.base

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.mp.apptools.R

fun Fragment.showToast(messageId: Int, backgroundRes: Int? = null) {
    activity?.showToast(messageId, backgroundRes)
}

fun FragmentActivity.showToast(messageId: Int, backgroundRes: Int? = null) {
    val toast = Toast.makeText(this, messageId, Toast.LENGTH_SHORT)
    // With a null backgroundRes the toast keeps its default look; otherwise the resource replaces
    // the background of the toast's view.
    backgroundRes?.let { toast.view.setBackgroundResource(backgroundRes) }
    toast.show()
}

fun FragmentActivity.addFragment(fragment: Fragment, container: Int, backStack: Boolean = false) {
    supportFragmentManager.beginTransaction().add(container, fragment).apply {
        if (backStack) addToBackStack(null)
    }.commit()
}

fun FragmentActivity.showDialog(dialog: DialogFragment, tagUid: String) {
    val transaction = supportFragmentManager.beginTransaction()
    // An earlier fragment under tagUid is removed in the same transaction that shows the dialog,
    // so repeated calls leave one dialog under that tag.
    supportFragmentManager.findFragmentByTag(tagUid)?.let(transaction::remove)
    dialog.show(transaction, tagUid)
}

fun Context.showShortToast(messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun FragmentActivity.clearBackStack() {
    // Each pass pops one entry synchronously, so the count falls every loop and the method returns
    // with an empty back stack.
    while (supportFragmentManager.backStackEntryCount > 0) {
        supportFragmentManager.popBackStackImmediate()
    }
}

fun FragmentActivity.enableBluetooth(requestCode: Int) {
    // Below API 18 nothing is requested, and the request is also skipped when the adapter is
    // already on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        val bm = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bm.adapter
        if (!bluetoothAdapter.isEnabled) {
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
        }
    }
}

fun Fragment.enableBluetooth(requestCode: Int) {
    // Started from the fragment itself, so the result reaches the fragment's onActivityResult.
    val bm = activity?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager ?: return
    if (!bm.adapter.isEnabled) {
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }
}

fun FragmentActivity.hideKeyboard() {
    currentFocus?.apply {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
            hideSoftInputFromWindow(windowToken, 0)
        }
    }
}

/**
 * Send mail to support email
 */
fun FragmentActivity.sendSupportEmail() {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "message/rfc822"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@support.example"))
    intent.putExtra(Intent.EXTRA_SUBJECT, "FCALIPER_QUESTION")

    try {
        startActivity(Intent.createChooser(intent, "Send mail..."))
    } catch (ex: ActivityNotFoundException) {
        // Shown when no activity can take the chooser intent.
        Toast.makeText(this, R.string.no_mail_apps, Toast.LENGTH_SHORT).show()
    }

}
