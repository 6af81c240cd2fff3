package com.valtator.woodmagazine.db

import android.content.SharedPreferences
import b.b.d.d_2
import b.b.e_2
import b.b.g.a_2
import b.b.l
import java.util.concurrent.Callable

class DataManager(db: AppDatabase, prefs: SharedPreferences) {
	private val woodsDao = db.woodsDao()
	private val documentsDao = db.documentsDao()
	/**
	 * Callers fill this before saveDoc; every listed wood then gets the new document's id.
	 */
	val woodsToSale: MutableList<Wood> = ArrayList()
	
	init {
		checkIfDbInitialized(prefs)
	}
	
	private fun checkIfDbInitialized(preferences: SharedPreferences) {
		val isDBFilledByDefault = preferences.getBoolean(DB_FILLED_KEY, false)
		// Once this flag is true the defaults are never inserted again, even if those tables are
		// emptied later.
		if (!isDBFilledByDefault) {
			l.a(Callable {
				woodsDao.insertAllSpecies(defaultSpecies.map({ Species(it) }))
				woodsDao.insertAllQualities(defaultQualities.map({ QualityClass(it) }))
			}).b(a_2.a()).a()
			preferences.edit().putBoolean(DB_FILLED_KEY, true).apply()
		}
	}
	
	fun getQualities(): List<String> {
		val qualityClasses = woodsDao.getAllQualities()
		// Falls back to the built-in names when the table is empty, so the result is never empty.
		return if (qualityClasses.isNotEmpty()) qualityClasses.map { it.name } else defaultQualities
	}
	
	fun getSpecies(): List<String> {
		val species = woodsDao.getAllSpecies()
		return if (species.isNotEmpty()) species.map { it.name } else defaultSpecies
	}
	
	fun getWoods(): e_2<List<Wood>> =
		woodsDao.getAvailableWoods()
	
	fun insertWood(wood: Wood) {
		woodsDao.insert(wood)
	}
	
	fun findWood(id: String): l<Wood> =
		woodsDao.findWoodById(id)
	
	fun saveDoc(name: String, address: String, phone: String) {
		val doc = SaleDocument(name, address, phone)
		documentsDao.insertDocAndUpdateWoods(doc, woodsToSale)
	}
	
	fun getDocuments(): l<List<SaleDocument>> =
		documentsDao.getDocs()
	
	/**
	 * Set this before loadDocumentData; a null here is passed to the DAO unchanged.
	 */
	var currentDocId: Long? = null
	
	fun loadDocumentData(): l<DocAndWoods> =
		documentsDao.getDocWithWoods(currentDocId)
	
	fun getQualitiesFlow(): e_2<List<QualityClass>> =
		woodsDao.getAllQualitiesFlow()
	
	fun deleteQualityByName(name: String) {
		l.a(Callable {
			woodsDao.getAllQualities()
		}).a(b.b.d.e_2<List<QualityClass>, QualityClass> {
			// first throws when no quality has this name, so nothing is deleted; with duplicate
			// names only the first is removed.
			it.first { it.name == name }
		})
			.a(d_2<QualityClass> {
				woodsDao.delete(it)
			}, d_2<Throwable> {
				e.a.a_2.b(it)
			})
	}
	
	fun addQuality(name: String) {
		woodsDao.insert(QualityClass(name))
	}
	
	
	fun addSpecies(name: String) {
		woodsDao.insert(Species(name))
	}
	
	fun deleteSpeciesByName(name: String) {
		l.a(Callable {
			woodsDao.getAllSpecies()
		}).a(b.b.d.e_2<List<Species>, Species> {
			// Same rule as for qualities: a missing name deletes nothing, and only the first
			// duplicate is removed.
			it.first { it.name == name }
		}).a(d_2<Species> {
			woodsDao.delete(it)
		}, d_2<Throwable> {
			e.a.a_2.b(it)
		})
	}
	
	fun getSpeciesFlow(): e_2<List<Species>> =
		woodsDao.getAllSpeciesFlow()
	
	fun deleteWood(wood: Wood) {
		l.a(Callable {
			woodsDao.delete(wood)
		}).a()
	}
	
	fun updateWood(wood: Wood) {
		woodsDao.updateWood(wood)
	}
	
	fun woodExist(id: String): Boolean =
		woodsDao.checkIfExistById(id) != null
	
	companion object {
		const val DB_FILLED_KEY = "default_db_filled"
		val defaultQualities = listOf("A", "B", "C")
		val defaultSpecies = listOf("OAK", "BIRCH", "PINE")
	}
}
