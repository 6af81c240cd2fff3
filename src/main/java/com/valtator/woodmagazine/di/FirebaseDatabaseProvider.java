/*
 * Supplies the FirebaseDatabase from AppModule.provideFirebaseDatabase through get, provide and
 * provideInstance down to provideNonNullFirebaseDatabase. It caches nothing itself; the component
 * wraps it in DoubleCheck, so one database instance is shared by everything that asks for it.
 */
package com.valtator.woodmagazine.di;

public final class FirebaseDatabaseProvider implements dagger.internal.Factory<com.google.firebase.database.FirebaseDatabase> {
  private final AppModule module;

  public FirebaseDatabaseProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.database.FirebaseDatabase get() {
    return provide();
  }

  public com.google.firebase.database.FirebaseDatabase provide() {
    return provideInstance(module);
  }

  public static com.google.firebase.database.FirebaseDatabase provideInstance(AppModule module) {
    return provideNonNullFirebaseDatabase(module);
  }

  public static FirebaseDatabaseProvider create(AppModule module) {
    return new FirebaseDatabaseProvider(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below instead of being
   * returned to the repository that depends on it.
   */
  public static com.google.firebase.database.FirebaseDatabase provideNonNullFirebaseDatabase(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
