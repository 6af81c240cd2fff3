/*
 * Supplies QualitiesVM to the injector. get() goes through provide() to the static
 * provideInstance, so every path constructs it the same way, and create is a static equivalent of
 * the constructor. Any sharing of the DataManager comes from the provider itself.
 */
package com.valtator.woodmagazine.settings;

import com.valtator.woodmagazine.db.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new QualitiesVM on every get() and asks dataManagerProvider for a DataManager each time.
 */
public final class QualitiesVMFactory implements Factory<QualitiesVM> {
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public QualitiesVM get() {
    return provide();
  }

  public QualitiesVMFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public QualitiesVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static QualitiesVM provideInstance(Provider<DataManager> dataManagerProvider) {
    // Nothing is stored between calls, so each call yields a new view model.
    return new QualitiesVM(dataManagerProvider.get());
  }

  public static QualitiesVMFactory create(Provider<DataManager> dataManagerProvider) {
    return new QualitiesVMFactory(dataManagerProvider);
  }
}
