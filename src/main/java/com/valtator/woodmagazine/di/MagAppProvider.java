/*
 * Supplies the MagApp from AppModule.getApp via get, provide and provideInstance, calling the
 * module anew on each request, since the component does not wrap this provider in DoubleCheck.
 */
package com.valtator.woodmagazine.di;

import com.valtator.woodmagazine.MagApp;

public final class MagAppProvider implements dagger.internal.Factory<MagApp> {
  private final AppModule module;

  public MagAppProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public MagApp get() {
    return provide();
  }

  public MagApp provide() {
    return provideInstance(module);
  }

  public static MagApp provideInstance(AppModule module) {
    return provideNonNullMagApp(module);
  }

  public static MagAppProvider create(AppModule module) {
    return new MagAppProvider(module);
  }

  /**
   * Also called directly by the component's getApp; a null app throws NullPointerException.
   */
  public static MagApp provideNonNullMagApp(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.getApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
