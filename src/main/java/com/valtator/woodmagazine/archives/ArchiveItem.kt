/*
 * Pairs a stored sale document with a flag marking it as recent.
 */
package com.valtator.woodmagazine.archives

import com.valtator.woodmagazine.db.SaleDocument

class ArchiveItem(val document: SaleDocument, val recent: Boolean)
