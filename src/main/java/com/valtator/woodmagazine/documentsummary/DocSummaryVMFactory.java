/*
 * Supplies DocSummaryVM to the injector. get() goes through provide() to the static
 * provideInstance, so the instance path and the static path build the view model identically.
 * create is a static equivalent of the constructor. Whether the DataManager is shared depends
 * entirely on the provider passed in.
 */
package com.valtator.woodmagazine.documentsummary;

import com.valtator.woodmagazine.db.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DocSummaryVM on every get() and asks dataManagerProvider for a DataManager each time.
 */
public final class DocSummaryVMFactory implements Factory<DocSummaryVM> {
  private final Provider<DataManager> dataManagerProvider;

  @Override
  public DocSummaryVM get() {
    return provide();
  }

  public DocSummaryVMFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public DocSummaryVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static DocSummaryVM provideInstance(Provider<DataManager> dataManagerProvider) {
    // The provider is read at this call, not when the factory is built.
    return new DocSummaryVM(dataManagerProvider.get());
  }

  public static DocSummaryVMFactory create(Provider<DataManager> dataManagerProvider) {
    return new DocSummaryVMFactory(dataManagerProvider);
  }
}
