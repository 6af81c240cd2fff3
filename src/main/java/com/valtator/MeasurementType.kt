package com.valtator

/**
 * The unit a caliper reports its readings in.
 */
enum class MeasurementType {
    CM
}
