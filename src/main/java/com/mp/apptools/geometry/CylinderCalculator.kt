package com.mp.apptools.geometry

import com.mp.apptools.math.floorTwoDecimals

fun cylinderVolume(
    diameter: Double,
    length: Double
): Double {
    // diameter = 10, length = 40 gives π·4000/40000 ≈ 0.314, floored to 0.31.
    return (Math.PI * diameter * diameter * length / 40000).floorTwoDecimals()
}
