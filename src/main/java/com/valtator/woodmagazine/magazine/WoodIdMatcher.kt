/*
 * Predicate matching MagazineItems whose wood id equals the given wood's id.
 */
package com.valtator.woodmagazine.magazine

import com.valtator.woodmagazine.db.Wood

class WoodIdMatcher(private val wood: Wood) : (MagazineItem) -> Boolean {

    override fun invoke(item: MagazineItem): Boolean {
        return item.wood.id == wood.id
    }
}
