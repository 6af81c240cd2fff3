package com.valtator.woodmagazine.db

import android.arch.b.b.f
import android.arch.b.b.g
import com.valtator.woodmagazine.MagApp

abstract class AppDatabase : g() {
	
	abstract fun woodsDao(): WoodsDao
	
	abstract fun documentsDao(): DocumentsDao
	
	companion object {
		private const val DB_NAME = "wood_mag_db"
		
		fun getDatabase(app: MagApp): AppDatabase =
			f.a(app,
				AppDatabase::class.java, DB_NAME)
			.a()
			.b() as AppDatabase
	}
}
