/*
 * Supplies EditWoodVM to the injector. get() delegates to provide(), which passes the stored
 * provider to the static provideInstance, so both paths construct it in one place. create mirrors
 * the constructor. Whether instances share a DataManager depends on what dataManagerProvider
 * returns.
 */
package com.valtator.woodmagazine.magazine;

import com.valtator.woodmagazine.db.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new EditWoodVM on every get() and asks dataManagerProvider for a DataManager each time.
 */
public final class EditWoodVMFactory implements Factory<EditWoodVM> {
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public EditWoodVM get() {
    return provide();
  }

  public EditWoodVMFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public EditWoodVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static EditWoodVM provideInstance(Provider<DataManager> dataManagerProvider) {
    // Nothing is cached here, so two calls give two view models.
    return new EditWoodVM(dataManagerProvider.get());
  }

  public static EditWoodVMFactory create(Provider<DataManager> dataManagerProvider) {
    return new EditWoodVMFactory(dataManagerProvider);
  }
}
