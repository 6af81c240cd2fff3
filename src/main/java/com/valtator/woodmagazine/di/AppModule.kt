/*
 * Supplies app-wide Dagger bindings from the MagApp instance. The app itself serves as Context,
 * and the database, the preferences and the Firebase client are each created once per component.
 */
package com.valtator.woodmagazine.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.db.AppDatabase
import com.google.firebase.database.FirebaseDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class AppModule(val app: MagApp) {

    @Provides
    fun provideContext(): Context = app


    @Singleton
    @Provides
    fun provideDatabase(): AppDatabase = AppDatabase.getDatabase(app)

    @Singleton
    @Provides
    fun providePreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)

    @Provides
    @Singleton
    fun provideFirebaseDatabase(): FirebaseDatabase {
        // Persistence must be enabled before the instance is used for anything else; @Singleton
        // keeps this call to one per component.
        val db = FirebaseDatabase.getInstance()
        db.setPersistenceEnabled(true)
        return db
    }
}
