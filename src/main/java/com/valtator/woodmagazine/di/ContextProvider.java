/*
 * Supplies the Android Context from AppModule.provideContext; get, provide and provideInstance all
 * end in provideNonNullContext, and no result is kept, so each call reaches the module again.
 */
package com.valtator.woodmagazine.di;

import android.content.Context;

public final class ContextProvider implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provide();
  }

  public Context provide() {
    return provideInstance(module);
  }

  public static Context provideInstance(AppModule module) {
    return provideNonNullContext(module);
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }

  /**
   * A null Context from the module throws NullPointerException instead of being returned.
   */
  public static Context provideNonNullContext(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
