package com.valtator.measurement

/**
 * Receives what MeasurementClient makes of a caliper's data.
 */
interface MeasurementListener {

    /** One line of text as the caliper sent it. */
    fun onTextReceived(text: String)

    /** A single-measurement client has delivered its reading and takes no more data. */
    fun onFinished()

    /** The number a line holds, in the client's MeasurementType. */
    fun onThicknessMeasured(thickness: Float)
}
