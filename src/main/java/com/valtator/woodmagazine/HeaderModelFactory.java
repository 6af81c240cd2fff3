/*
 * Dagger factory for HeaderModel. get() and provide() both call the static provideInstance, which
 * takes a RegisterModule and a MagApp from their providers and passes them to the HeaderModel
 * constructor. create() is the static entry point that stores the two providers for later calls.
 */
package com.valtator.woodmagazine;

import com.valtator.woodmagazine.register.RegisterModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HeaderModel on every get(); the component wraps it in DoubleCheck.
 */
public final class HeaderModelFactory implements Factory<HeaderModel> {
  private final Provider<RegisterModule> registerModuleProvider;
  private final Provider<MagApp> magAppProvider;

  @Override
  public HeaderModel get() {
    return provide();
  }

  public HeaderModelFactory(Provider<RegisterModule> registerModuleProvider, Provider<MagApp> magAppProvider) {
    this.registerModuleProvider = registerModuleProvider;
    this.magAppProvider = magAppProvider;
  }

  public HeaderModel provide() {
    return provideInstance(registerModuleProvider, magAppProvider);
  }

  /**
   * Static, so code that holds only the providers can build a HeaderModel without a factory
   * instance. Each call asks both providers again.
   */
  public static HeaderModel provideInstance(Provider<RegisterModule> registerModuleProvider,
                                            Provider<MagApp> magAppProvider) {
    return new HeaderModel(registerModuleProvider.get(), magAppProvider.get());
  }

  public static HeaderModelFactory create(Provider<RegisterModule> registerModuleProvider,
                                          Provider<MagApp> magAppProvider) {
    return new HeaderModelFactory(registerModuleProvider, magAppProvider);
  }
}
