/*
 * Supplies the AppDatabase by passing through get, provide, provideInstance and
 * provideNonNullAppDatabase down to AppModule.provideDatabase. Nothing is cached here; each get
 * asks the module again, and sharing one database is left to the DoubleCheck wrapper the component
 * adds.
 */
package com.valtator.woodmagazine.di;

import com.valtator.woodmagazine.db.AppDatabase;

public final class AppDatabaseProvider implements dagger.internal.Factory<AppDatabase> {
  private final AppModule module;

  public AppDatabaseProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provide();
  }

  public AppDatabase provide() {
    return provideInstance(module);
  }

  public static AppDatabase provideInstance(AppModule module) {
    return provideNonNullAppDatabase(module);
  }

  public static AppDatabaseProvider create(AppModule module) {
    return new AppDatabaseProvider(module);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below, so a null
   * database never reaches consumers.
   */
  public static AppDatabase provideNonNullAppDatabase(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
