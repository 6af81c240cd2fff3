/*
 * Supplies StockVM, which needs a DataManager, a StockBluetoothModel and a RegisterModule. The
 * three providers are stored by the constructor or by create, and get() and provide() both reach
 * the static provideInstance, where all three are read and the view model is built. Whether a
 * dependency is shared with other objects is decided by its provider, so two StockVMs may or may
 * not see the same StockBluetoothModel.
 */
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
  private final Provider<StockBluetoothModel> stockBluetoothModelProvider;
  private final Provider<RegisterModule> registerModuleProvider;

  @Override
  public StockVM get() {
    return provide();
  }

  /**
   * The parameter order here, in create and in provideInstance must stay the same, since all three
   * pass the providers positionally.
   */
  public StockVMFactory(Provider<DataManager> dataManagerProvider,
                        Provider<StockBluetoothModel> stockBluetoothModelProvider,
                        Provider<RegisterModule> registerModuleProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.stockBluetoothModelProvider = stockBluetoothModelProvider;
    this.registerModuleProvider = registerModuleProvider;
  }

  public StockVM provide() {
    return provideInstance(dataManagerProvider, stockBluetoothModelProvider, registerModuleProvider);
  }

  public static StockVM provideInstance(Provider<DataManager> dataManagerProvider,
                                        Provider<StockBluetoothModel> stockBluetoothModelProvider,
                                        Provider<RegisterModule> registerModuleProvider) {
    // Java evaluates arguments left to right, so the providers are asked in the order DataManager,
    // StockBluetoothModel, RegisterModule. That order matters if one provider's get() depends on
    // another having run.
    return new StockVM(dataManagerProvider.get(), stockBluetoothModelProvider.get(), registerModuleProvider.get());
  }

  public static StockVMFactory create(Provider<DataManager> dataManagerProvider,
                                      Provider<StockBluetoothModel> stockBluetoothModelProvider,
                                      Provider<RegisterModule> registerModuleProvider) {
    return new StockVMFactory(dataManagerProvider, stockBluetoothModelProvider, registerModuleProvider);
  }
}
