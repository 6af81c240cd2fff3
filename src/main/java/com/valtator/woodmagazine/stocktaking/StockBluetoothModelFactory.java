/*
 * Supplies StockBluetoothModel built from a Context. get() passes through provide() to the static
 * provideInstance, the only construction point, and create mirrors the constructor. Which Context
 * is used, and whether it stays the same, depends on contextProvider.
 */
package com.valtator.woodmagazine.stocktaking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new StockBluetoothModel on every get(); the component wraps it in DoubleCheck.
 */
public final class StockBluetoothModelFactory implements Factory<StockBluetoothModel> {
  private final Provider<Context> contextProvider;

  @Override
  public StockBluetoothModel get() {
    return provide();
  }

  public StockBluetoothModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public StockBluetoothModel provide() {
    return provideInstance(contextProvider);
  }

  public static StockBluetoothModel provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched at this call, not when the factory is created.
    return new StockBluetoothModel(contextProvider.get());
  }

  public static StockBluetoothModelFactory create(Provider<Context> contextProvider) {
    return new StockBluetoothModelFactory(contextProvider);
  }
}
