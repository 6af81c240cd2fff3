/*
 * Lets the archive view model ask its screen to show the document summary.
 */
package com.valtator.woodmagazine.archives

interface ArchivesView {
    fun showDocumentSummary()
}
