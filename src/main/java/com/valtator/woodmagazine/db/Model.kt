/*
 * Shared date pattern and Joda formatter, used to print SaleDocument timestamps.
 */
package com.valtator.woodmagazine.db

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
val DATE_FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern(DATE_FORMAT)
