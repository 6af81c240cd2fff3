/*
 * Supplies SaleVM to the injector. get() and provide() both end in the static provideInstance, the
 * one place the view model is constructed, and create mirrors the constructor. Whether calls share
 * a DataManager depends on the provider given.
 */
package com.valtator.woodmagazine.salesummary;

import com.valtator.woodmagazine.db.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SaleVM on every get() and asks dataManagerProvider for a DataManager each time.
 */
public final class SaleVMFactory implements Factory<SaleVM> {
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public SaleVM get() {
    return provide();
  }

  public SaleVMFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public SaleVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static SaleVM provideInstance(Provider<DataManager> dataManagerProvider) {
    // The provider is asked on each call, never ahead of time.
    return new SaleVM(dataManagerProvider.get());
  }

  public static SaleVMFactory create(Provider<DataManager> dataManagerProvider) {
    return new SaleVMFactory(dataManagerProvider);
  }
}
