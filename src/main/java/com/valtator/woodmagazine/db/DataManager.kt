/*
 * Wraps both DAOs in one entry point. Construction seeds default species and qualities once. Reads
 * come back as blocking lists, Flowables or Singles. Callers fill woodsToSale before saveDoc
 * stamps those woods with the new document's id, and must set currentDocId before calling
 * loadDocumentData. Only the seeding is moved to the io scheduler; the other writes and deletes
 * run on the calling thread.
 */
package com.valtator.woodmagazine.db

import android.content.SharedPreferences
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.Callable

class DataManager(db: AppDatabase, prefs: SharedPreferences) {
	private val woodsDao = db.woodsDao()
	private val documentsDao = db.documentsDao()
	val woodsToSale: MutableList<Wood> = ArrayList()
	
	init {
		checkIfDbInitialized(prefs)
	}
	
	private fun checkIfDbInitialized(preferences: SharedPreferences) {
		val isDBFilledByDefault = preferences.getBoolean(DB_FILLED_KEY, false)
		// The flag is written only in the success consumer, after both inserts have run, so if
		// seeding does not succeed it is tried again on the next construction.
		if (!isDBFilledByDefault) {
			Single.fromCallable(Callable {
				woodsDao.insertAllSpecies(defaultSpecies.map({ Species(it) }))
				woodsDao.insertAllQualities(defaultQualities.map({ QualityClass(it) }))
			}).subscribeOn(Schedulers.io()).subscribe(Consumer<Unit> {
				preferences.edit().putBoolean(DB_FILLED_KEY, true).apply()
			})
		}
	}
	
	/**
	 * Falls back to the default names when the table is empty, for example while the asynchronous
	 * seeding has not finished yet.
	 */
	fun getQualities(): List<String> {
		val qualityClasses = woodsDao.getAllQualities()
		return if (qualityClasses.isNotEmpty()) qualityClasses.map { it.name } else defaultQualities
	}
	
	fun getSpecies(): List<String> {
		val species = woodsDao.getAllSpecies()
		return if (species.isNotEmpty()) species.map { it.name } else defaultSpecies
	}
	
	fun getWoods(): Flowable<List<Wood>> =
		woodsDao.getAvailableWoods()
	
	fun insertWood(wood: Wood) {
		woodsDao.insert(wood)
	}
	
	fun findWood(id: String): Single<Wood> =
		woodsDao.findWoodById(id)
	
	fun saveDoc(name: String, address: String, phone: String) {
		val doc = SaleDocument(name, address, phone)
		documentsDao.insertDocAndUpdateWoods(doc, woodsToSale)
	}
	
	fun getDocuments(): Single<List<SaleDocument>> =
		documentsDao.getDocs()
	
	/**
	 * Selects the document for loadDocumentData and is passed to the DAO as is.
	 */
	var currentDocId: Long? = null
	
	fun loadDocumentData(): Single<DocAndWoods> =
		documentsDao.getDocWithWoods(currentDocId)
	
	fun getQualitiesFlow(): Flowable<List<QualityClass>> =
		woodsDao.getAllQualitiesFlow()
	
	/**
	 * No scheduler is given, so this runs synchronously. When no quality has this name, first
	 * throws NoSuchElementException, which the error consumer logs.
	 */
	fun deleteQualityByName(name: String) {
		Single.fromCallable(Callable {
			woodsDao.getAllQualities()
		}).map(Function<List<QualityClass>, QualityClass> {
			it.first { it.name == name }
		})
			.subscribe(Consumer<QualityClass> {
				woodsDao.delete(it)
			}, Consumer<Throwable> {
				Timber.e(it)
			})
	}
	
	fun addQuality(name: String) {
		woodsDao.insert(QualityClass(name))
	}
	
	
	fun addSpecies(name: String) {
		woodsDao.insert(Species(name))
	}
	
	/**
	 * Works like deleteQualityByName; if several species share the name, only the first match is
	 * deleted.
	 */
	fun deleteSpeciesByName(name: String) {
		Single.fromCallable(Callable {
			woodsDao.getAllSpecies()
		}).map(Function<List<Species>, Species> {
			it.first { it.name == name }
		}).subscribe(Consumer<Species> {
			woodsDao.delete(it)
		}, Consumer<Throwable> {
			Timber.e(it)
		})
	}
	
	fun getSpeciesFlow(): Flowable<List<Species>> =
		woodsDao.getAllSpeciesFlow()
	
	fun deleteWood(wood: Wood) {
		Single.fromCallable(Callable {
			woodsDao.delete(wood)
		}).subscribe()
	}
	
	fun updateWood(wood: Wood) {
		woodsDao.updateWood(wood)
	}
	
	fun woodExist(id: String): Boolean =
		woodsDao.checkIfExistById(id) != null
	
	companion object {
		const val DB_FILLED_KEY = "default_db_filled"
		/**
		 * Used both as the seed rows and as the fallback for getQualities and getSpecies.
		 */
		val defaultQualities = listOf("A", "B", "C")
		val defaultSpecies = listOf("OAK", "BIRCH", "PINE")
	}
}
