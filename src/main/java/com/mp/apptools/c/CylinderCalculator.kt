package com.mp.apptools.c

import com.mp.apptools.math.floorTwoDecimals

fun cylinderVolume(
    r: Double,
    h: Double
): Double {
    // r = 10, h = 40 gives π·4000/40000 ≈ 0.314, floored to 0.31.
    return (Math.PI * r * r * h / 40000.toFloat()).floorTwoDecimals()
}
