/*
 * Declares the document queries, plus a default method that links woods to a newly inserted
 * document.
 */
package com.valtator.woodmagazine.db

import io.reactivex.Single
import timber.log.Timber

interface DocumentsDao {
	fun getDocs(): Single<List<SaleDocument>>
	
	fun getDocWoods(docId: Int): Single<List<Wood>>
	
	fun insert(document: SaleDocument)
	
	fun updateWoods(selectedWoods: List<Wood>): Unit
	
	/**
	 * Stamps each wood with doc.id and then updates them all; an empty list still inserts the
	 * document.
	 */
	fun insertDocAndUpdateWoods(doc: SaleDocument, woods: List<Wood>) {
		insert(doc)
		Timber.d("Document id: ${doc.id}")
		woods.forEach { it.docId = doc.id }
		updateWoods(woods)
	}
	
	fun getDocWithWoods(docId: Long?): Single<DocAndWoods>
}
