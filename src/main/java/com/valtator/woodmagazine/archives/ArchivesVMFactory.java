package com.valtator.woodmagazine.archives;

import com.valtator.woodmagazine.db.DataManager;

/**
 * Builds a new ArchivesVM on every get() and asks dataManagerProvider for a DataManager each time.
 * This class keeps no instance between calls.
 */
public final class ArchivesVMFactory implements a.b.b_2<ArchivesVM> {
  private final javax.a.a_2<DataManager> dataManagerProvider;

  @Override
  public ArchivesVM get() {
    return provide();
  }

  public ArchivesVMFactory(javax.a.a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public ArchivesVM provide() {
    return provideInstance(dataManagerProvider);
  }

  public static ArchivesVM provideInstance(javax.a.a_2<DataManager> dataManagerProvider) {
    return new ArchivesVM(dataManagerProvider.get());
  }

  public static ArchivesVMFactory create(
      javax.a.a_2<DataManager> dataManagerProvider) {
    return new ArchivesVMFactory(dataManagerProvider);
  }
}
