/*
 * Pairs a sale document, which may be null, with its woods.
 */
package com.valtator.woodmagazine.db

class DocAndWoods {
	var doc: SaleDocument? = null
	var woods: List<Wood> = emptyList()
}
