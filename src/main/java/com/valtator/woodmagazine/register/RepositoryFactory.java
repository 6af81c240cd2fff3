/*
 * Builds RegisterRepository for Dagger from SharedPreferences, the MagApp application and a
 * Firebase Realtime Database handle. Each dependency is read from its provider only when an
 * instance is requested, through get() or newInstance(), which both go through the static
 * provideInstance.
 */
package com.valtator.woodmagazine.register;

import android.content.SharedPreferences;

import com.valtator.woodmagazine.MagApp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<RegisterRepository> {

    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<MagApp> magAppProvider;
    private final Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider;

    /**
     * Resolves all three providers on every call, so each get() constructs a separate repository.
     * Whether callers share one depends on how the factory is bound.
     */
    @Override
    public RegisterRepository get() {
        return newInstance();
    }

    public RepositoryFactory(Provider<SharedPreferences> prefsProvider,
                             Provider<MagApp> magAppProvider,
                             Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider) {
        this.prefsProvider = prefsProvider;
        this.magAppProvider = magAppProvider;
        this.databaseProvider = databaseProvider;
    }

    public RegisterRepository newInstance() {
        return provideInstance(prefsProvider, magAppProvider, databaseProvider);
    }

    /**
     * The providers are read in argument order: preferences, then the application, then the
     * database. An exception from any of them stops construction before the repository exists.
     */
    public static RegisterRepository provideInstance(Provider<SharedPreferences> prefsProvider,
                                                     Provider<MagApp> magAppProvider,
                                                     Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider) {
        return new RegisterRepository(prefsProvider.get(), magAppProvider.get(),
                databaseProvider.get());
    }

    /**
     * Stores the providers without calling them; nothing is resolved until get() or newInstance()
     * runs.
     */
    public static RepositoryFactory create(Provider<SharedPreferences> prefsProvider,
                                           Provider<MagApp> magAppProvider,
                                           Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider) {
        return new RepositoryFactory(prefsProvider, magAppProvider, databaseProvider);
    }
}
