/*
 * Callback through which a list row reports a tapped archive item.
 */
package com.valtator.woodmagazine.archives

interface ArchiveItemClickListener {
    fun onItemClick(item: ArchiveItem)
}
