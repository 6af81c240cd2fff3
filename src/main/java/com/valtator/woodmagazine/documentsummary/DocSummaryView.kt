/*
 * Callbacks the summary view model calls for toasts, opening exported files and column headers.
 */
package com.valtator.woodmagazine.documentsummary

import android.support.annotation.StringRes
import java.io.File

interface DocSummaryView {

    fun showMessage(@StringRes resId: Int)

    fun openFile(file: File?, isPdf: Boolean)

    val headers: Array<String>?
}
