/*
 * Feeds MeasurementClient one character code at a time and records each listener callback in
 * order. It checks that a reading is reported only when its line ends, however the characters are
 * split across calls. It also checks that text which is not a number gives only a text callback.
 */
package com.valtator.woodmagazine

import com.valtator.MeasurementType
import com.valtator.measurement.MeasurementClient
import com.valtator.measurement.MeasurementListener
import org.junit.Assert.assertEquals
import org.junit.Test

/** The project's own parser of the caliper's data, fed one character at a time as the client does. */
class MeasurementClientTest {

    private val heard = mutableListOf<String>()
    private val client = MeasurementClient(MeasurementType.CM, object : MeasurementListener {
        override fun onTextReceived(text: String) { heard += "text $text" }
        override fun onFinished() { heard += "finished" }
        override fun onThicknessMeasured(thickness: Float) { heard += "reading $thickness" }
    }, false)

    private fun feed(text: String) = text.forEach { client.onDataReceived(it.code) }

    @Test
    fun readingsEndAtLineEndsEvenWhenSplitOverSeveralCalls() {
        feed("23")
        feed(".")
        assertEquals(emptyList<String>(), heard)
        // The carriage return is dropped, so 23.5 is heard once the newline arrives.
        feed("5\r\n31.25\n")
        assertEquals(listOf("text 23.5", "reading 23.5", "text 31.25", "reading 31.25"), heard)
    }

    @Test
    fun textThatIsNoNumberGivesNoReading() {
        feed("ERR\n 7 \n")
        // The padded line keeps its spaces in the text callback, yet it still parses to 7.0.
        assertEquals(listOf("text ERR", "text  7 ", "reading 7.0"), heard)
    }
}
