package com.valtator.woodmagazine.di;

/**
 * Every get() asks module.provideFirebaseDatabase() again. create(module) and the constructor are
 * interchangeable, and the static provideInstance lets callers skip building a provider object.
 */
public final class FirebaseDatabaseProvider implements a.b.b_2<com.google.firebase.database.f> {
  private final AppModule module;

  public FirebaseDatabaseProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.database.f get() {
    return provide();
  }

  public com.google.firebase.database.f provide() {
    return provideInstance(module);
  }

  public static com.google.firebase.database.f provideInstance(AppModule module) {
    return provideNonNullFirebaseDatabase(module);
  }

  public static FirebaseDatabaseProvider create(AppModule module) {
    return new FirebaseDatabaseProvider(module);
  }

  public static com.google.firebase.database.f provideNonNullFirebaseDatabase(AppModule module) {
    return a.b.d_2.a(
        module.provideFirebaseDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
