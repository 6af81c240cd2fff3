package com.valtator.measurement

import com.valtator.MeasurementType

/**
 * Turns a caliper's data, one character at a time, into readings: characters are collected to a
 * line; at a line end the line goes to onTextReceived and, when it holds a number, that number to
 * onThicknessMeasured. With singleMeasurement the first reading ends the session (onFinished) and
 * later data is ignored; otherwise every line is read.
 */
class MeasurementClient(val type: MeasurementType,
                        private val listener: MeasurementListener,
                        private val singleMeasurement: Boolean) {

    private val line = StringBuilder()
    private var finished = false

    fun onDataReceived(data: Int) {
        if (finished) return
        val c = data.toChar()
        if (c != '\n' && c != '\r') {
            line.append(c)
            return
        }
        if (line.isEmpty()) return
        val text = line.toString()
        line.setLength(0)
        listener.onTextReceived(text)
        val value = text.trim().toFloatOrNull() ?: return
        listener.onThicknessMeasured(value)
        if (singleMeasurement) {
            finished = true
            listener.onFinished()
        }
    }
}
