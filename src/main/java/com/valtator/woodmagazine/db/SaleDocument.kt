/*
 * Sale client record whose default id is its creation time in milliseconds, which is printed as
 * its date.
 */
package com.valtator.woodmagazine.db

import java.util.Date

data class SaleDocument(
		var name: String,
		var address: String,
		var phone: String,
		var id: Long = Date().time) {
	fun getDate(): String = DATE_FORMATTER.print(id)
	
	fun getClientData(): String = "$name\n$address\n$phone"
}
