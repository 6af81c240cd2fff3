package com.valtator.woodmagazine.stocktaking;

import com.valtator.woodmagazine.db.DataManager;
import com.valtator.woodmagazine.register.RegisterModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new StockVM on every get(), taking each dependency from its provider at that moment.
 */
public final class StockVMFactory implements Factory<StockVM> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<StockBluetoothModel> stockProvider;
  private final Provider<RegisterModule> serviceProvider;

  @Override
  public StockVM get() {
    return provide();
  }

  public StockVMFactory(Provider<DataManager> dataManagerProvider,
                        Provider<StockBluetoothModel> stockProvider,
                        Provider<RegisterModule> serviceProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.stockProvider = stockProvider;
    this.serviceProvider = serviceProvider;
  }

  public StockVM provide() {
    return provideInstance(dataManagerProvider, stockProvider, serviceProvider);
  }

  public static StockVM provideInstance(Provider<DataManager> dataManagerProvider,
                                        Provider<StockBluetoothModel> stockProvider,
                                        Provider<RegisterModule> serviceProvider) {
    return new StockVM(dataManagerProvider.get(), stockProvider.get(), serviceProvider.get());
  }

  public static StockVMFactory create(Provider<DataManager> dataManagerProvider,
                                      Provider<StockBluetoothModel> stockProvider,
                                      Provider<RegisterModule> serviceProvider) {
    return new StockVMFactory(dataManagerProvider, stockProvider, serviceProvider);
  }
}
