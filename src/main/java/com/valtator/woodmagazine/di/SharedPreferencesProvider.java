/*
 * Supplies SharedPreferences from AppModule.providePreferences through get, provide and
 * provideInstance down to provideNonNullSharedPreferences. No caching happens here; the component
 * wraps it in DoubleCheck, so DataManager and the register repository get the same instance.
 */
package com.valtator.woodmagazine.di;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements dagger.internal.Factory<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provide();
  }

  public SharedPreferences provide() {
    return provideInstance(module);
  }

  public static SharedPreferences provideInstance(AppModule module) {
    return provideNonNullSharedPreferences(module);
  }

  public static SharedPreferencesProvider create(AppModule module) {
    return new SharedPreferencesProvider(module);
  }

  /**
   * Turns a null from the module into a NullPointerException with the message below.
   */
  public static SharedPreferences provideNonNullSharedPreferences(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
