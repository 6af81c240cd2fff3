package com.valtator.woodmagazine.db

import b.b.l
import e.a.a_2

interface DocumentsDao {
	fun getDocs(): l<List<SaleDocument>>
	
	fun getDocWoods(docId: Int): l<List<Wood>>
	
	fun insert(document: SaleDocument)
	
	fun updateWoods(selectedWoods: List<Wood>): Unit
	
	fun insertDocAndUpdateWoods(doc: SaleDocument, woods: List<Wood>) {
		insert(doc)
		a_2.a("Document id: ${doc.id}")
		// Runs after insert, so the woods take the document's id as it stands then.
		woods.forEach { it.docId = doc.id }
		updateWoods(woods)
	}
	
	fun getDocWithWoods(docId: Long?): l<DocAndWoods>
}
