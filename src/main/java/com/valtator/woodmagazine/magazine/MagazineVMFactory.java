/*
 * Supplies MagazineVM to the injector. get() forwards to provide(), and provide() forwards to the
 * static provideInstance, which holds the only construction step. create is a static form of the
 * constructor. Sharing of the DataManager is decided by the provider, not by this class.
 */
package com.valtator.woodmagazine.magazine;

import com.valtator.woodmagazine.db.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MagazineVM on every get() and asks dataManagerProvider for a DataManager each time.
 */
public final class MagazineVMFactory implements Factory<MagazineVM> {
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public MagazineVM get() {
    return provide();
  }

  public MagazineVMFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public MagazineVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static MagazineVM provideInstance(Provider<DataManager> dataManagerProvider) {
    // No instance is kept, so each call returns a distinct view model.
    return new MagazineVM(dataManagerProvider.get());
  }

  public static MagazineVMFactory create(Provider<DataManager> dataManagerProvider) {
    return new MagazineVMFactory(dataManagerProvider);
  }
}
