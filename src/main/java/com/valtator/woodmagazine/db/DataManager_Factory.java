/*
 * Lets Dagger build DataManager from an AppDatabase and SharedPreferences, each supplied through a
 * provider.
 */
package com.valtator.woodmagazine.db;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {

    private final Provider<AppDatabase> dbProvider;
    private final Provider<SharedPreferences> prefsProvider;

    public DataManager_Factory(Provider<AppDatabase> dbProvider, Provider<SharedPreferences> prefsProvider) {
        this.dbProvider = dbProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public DataManager get() {
        // Each call asks both providers again and constructs a new DataManager. Whether the
        // database and preferences are shared depends on how the providers are scoped.
        return provideInstance(dbProvider, prefsProvider);
    }

    public static DataManager provideInstance(Provider<AppDatabase> dbProvider,
                                              Provider<SharedPreferences> prefsProvider) {
        return new DataManager(dbProvider.get(), prefsProvider.get());
    }

    public static DataManager_Factory create(Provider<AppDatabase> dbProvider,
                                             Provider<SharedPreferences> prefsProvider) {
        return new DataManager_Factory(dbProvider, prefsProvider);
    }

    /**
     * Skips the providers, for callers that already hold both dependencies.
     */
    public static DataManager newDataManager(AppDatabase database, SharedPreferences preferences) {
        return new DataManager(database, preferences);
    }}
