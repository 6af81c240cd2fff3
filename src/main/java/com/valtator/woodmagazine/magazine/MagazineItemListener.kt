/*
 * Actions a magazine row reports: click, delete, and moving between list and sale.
 */
package com.valtator.woodmagazine.magazine

interface MagazineItemListener {
    fun onItemClicked(item: MagazineItem)
    fun onMoveToSale(item: MagazineItem)
    fun onItemDeleted(item: MagazineItem)
    fun onMoveToList(item: MagazineItem)
}
