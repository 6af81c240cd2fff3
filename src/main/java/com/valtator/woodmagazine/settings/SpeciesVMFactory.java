/*
 * Supplies SpeciesVM to the injector. get() delegates to provide() and then to the static
 * provideInstance, where the single construction happens, and create mirrors the constructor. The
 * provider decides whether the DataManager instance is shared.
 */
package com.valtator.woodmagazine.settings;

import com.valtator.woodmagazine.db.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SpeciesVM on every get() and asks dataManagerProvider for a DataManager each time.
 */
public final class SpeciesVMFactory implements Factory<SpeciesVM> {
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public SpeciesVM get() {
    return provide();
  }

  public SpeciesVMFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public SpeciesVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static SpeciesVM provideInstance(Provider<DataManager> dataManagerProvider) {
    // No caching here: a fresh view model is made on every call.
    return new SpeciesVM(dataManagerProvider.get());
  }

  public static SpeciesVMFactory create(Provider<DataManager> dataManagerProvider) {
    return new SpeciesVMFactory(dataManagerProvider);
  }
}
