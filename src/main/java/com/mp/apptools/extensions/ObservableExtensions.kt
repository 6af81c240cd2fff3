/*
 * Get-then-set helpers for binding observables; addRounded rounds the sum to two decimals, so 0.1
 * plus 0.226 stores 0.33.
 */
package com.mp.apptools.extensions

import android.databinding.ObservableBoolean
import android.databinding.ObservableDouble
import android.databinding.ObservableInt
import com.mp.apptools.math.roundTwoDecimals

fun ObservableInt.increment() = set(get() + 1)

fun ObservableDouble.addRounded(value: Double) = set((get() + value).roundTwoDecimals())

fun ObservableBoolean.toggle() = set(!get())
