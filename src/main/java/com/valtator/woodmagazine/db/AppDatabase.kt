/*
 * Room database that exposes the woods and documents DAOs. A single factory call builds it.
 */
package com.valtator.woodmagazine.db

import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import com.valtator.woodmagazine.MagApp

abstract class AppDatabase : RoomDatabase() {
	
	abstract fun woodsDao(): WoodsDao
	
	abstract fun documentsDao(): DocumentsDao
	
	companion object {
		private const val DB_NAME = "wood_mag_db"
		
		/**
		 * Each call builds a new instance. Main-thread queries are allowed because DataManager
		 * calls DAOs synchronously, for example in getQualities.
		 */
		fun getDatabase(app: MagApp): AppDatabase =
			Room.databaseBuilder(app,
				AppDatabase::class.java, DB_NAME)
			.allowMainThreadQueries()
			.build()
	}
}
