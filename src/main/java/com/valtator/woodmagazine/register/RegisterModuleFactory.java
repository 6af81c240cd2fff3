/*
 * Supplies RegisterModule instances to Dagger, each built from a RegisterRepository and the MagApp
 * application taken from their providers.
 */
package com.valtator.woodmagazine.register;

import com.valtator.woodmagazine.MagApp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterModuleFactory implements Factory<RegisterModule> {

    private final Provider<RegisterRepository> cacheProvider;
    private final Provider<MagApp> magAppProvider;

    /**
     * get() forwards to newInstance(), which reads both providers afresh, so each call returns a
     * new RegisterModule.
     */
    @Override
    public RegisterModule get() {
        return newInstance();
    }

    public RegisterModuleFactory(Provider<RegisterRepository> cacheProvider, Provider<MagApp> magAppProvider) {
        this.cacheProvider = cacheProvider;
        this.magAppProvider = magAppProvider;
    }

    public RegisterModule newInstance() {
        return provideInstance(cacheProvider, magAppProvider);
    }

    public static RegisterModule provideInstance(Provider<RegisterRepository> cacheProvider, Provider<MagApp> magAppProvider) {
        return new RegisterModule(cacheProvider.get(), magAppProvider.get());
    }

    /**
     * Keeps the providers for later get() calls without resolving them yet.
     */
    public static RegisterModuleFactory create(Provider<RegisterRepository> cacheProvider, Provider<MagApp> magAppProvider) {
        return new RegisterModuleFactory(cacheProvider, magAppProvider);
    }
}
