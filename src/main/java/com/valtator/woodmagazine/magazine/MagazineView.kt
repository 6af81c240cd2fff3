/*
 * Callbacks the magazine view model uses for errors, messages, deletion, editing, headers and
 * generated files.
 */
package com.valtator.woodmagazine.magazine

import java.io.File

interface MagazineView {
    fun showError(resId: Int)
    fun confirmDelete(item: MagazineItem)
    fun openEditDialog(woodId: String)
    fun getHeaders(): Array<String>
    fun showMessage(resId: Int)
    fun showGeneratedFile(file: File, isPdf: Boolean)
}
