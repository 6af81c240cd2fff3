/*
 * Builds ArchivesVM instances for the dependency graph: get and provide both end in
 * provideInstance, which takes one DataManager from the held provider and wraps it in a new
 * ArchivesVM, so every call yields a fresh view model.
 */
package com.valtator.woodmagazine.archives;

import com.valtator.woodmagazine.db.DataManager;

public final class ArchivesVMFactory implements dagger.internal.Factory<ArchivesVM> {
  private final javax.inject.Provider<DataManager> dataManagerProvider;

  @Override
  public ArchivesVM get() {
    return provide();
  }

  public ArchivesVMFactory(javax.inject.Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public ArchivesVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static ArchivesVM provideInstance(javax.inject.Provider<DataManager> dataManagerProvider) {
    return new ArchivesVM(dataManagerProvider.get());
  }

  public static ArchivesVMFactory create(
      javax.inject.Provider<DataManager> dataManagerProvider) {
    return new ArchivesVMFactory(dataManagerProvider);
  }
}
