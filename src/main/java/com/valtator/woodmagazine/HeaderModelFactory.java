package com.valtator.woodmagazine;

import com.valtator.woodmagazine.register.RegisterModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HeaderModel on every get(); the component wraps it in DoubleCheck.
 */
public final class HeaderModelFactory implements Factory<HeaderModel> {
  private final Provider<RegisterModule> serviceProvider;
  private final Provider<MagApp> magAppProvider;

  @Override
  public HeaderModel get() {
    return provide();
  }

  public HeaderModelFactory(Provider<RegisterModule> serviceProvider, Provider<MagApp> magAppProvider) {
    this.serviceProvider = serviceProvider;
    this.magAppProvider = magAppProvider;
  }

  public HeaderModel provide() {
    return provideInstance(serviceProvider, magAppProvider);
  }

  public static HeaderModel provideInstance(Provider<RegisterModule> serviceProvider,
                                            Provider<MagApp> magAppProvider) {
    return new HeaderModel(serviceProvider.get(), magAppProvider.get());
  }

  public static HeaderModelFactory create(Provider<RegisterModule> serviceProvider,
                                          Provider<MagApp> magAppProvider) {
    return new HeaderModelFactory(serviceProvider, magAppProvider);
  }
}
