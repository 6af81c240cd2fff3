package com.mp.apptools.math

/**
 * Discards digits after the second decimal place (rounds down).
 */
fun Double.floorTwoDecimals() = Math.floor(this * 100) / 100

/**
 * Rounds to two decimal places, halves rounded up.
 */
fun Double.roundTwoDecimals() = Math.round(this * 100) / 100.0
