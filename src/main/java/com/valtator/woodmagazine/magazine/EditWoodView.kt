/*
 * Callbacks that deliver a loaded wood, errors and messages to the edit dialog.
 */
package com.valtator.woodmagazine.magazine

import com.valtator.woodmagazine.db.Wood

interface EditWoodView {
    fun showWood(wood: Wood)
    fun showError(resId: Int)
    fun showMessage(resId: Int)
}
