/*
 * Wires the application's object graph from one AppModule and uses it to fill fields of the app,
 * its activities and the register fragment. initialize builds every provider once, in dependency
 * order, and wraps shared ones such as the database, preferences, DataManager, Firebase database,
 * register repository and register module in DoubleCheck, so each is created on first use and
 * reused after. MagApp receives an activity injector, which routes MainActivity to a fresh
 * subcomponent builder, and a ViewModelFactory keyed by view-model class; the other inject methods
 * set one dependency each. Instances come only from Builder, which insists on an AppModule.
 */
package com.valtator.woodmagazine.di;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.SharedPreferences;

import com.valtator.woodmagazine.HeaderModel;
import com.valtator.woodmagazine.HeaderModelFactory;
import com.valtator.woodmagazine.MagApp;
import com.valtator.woodmagazine.MainActivity;
import com.valtator.woodmagazine.MainActivityInjector;
import com.valtator.woodmagazine.archives.ArchivesVM;
import com.valtator.woodmagazine.archives.ArchivesVMFactory;
import com.valtator.woodmagazine.db.AppDatabase;
import com.valtator.woodmagazine.db.DataManager;
import com.valtator.woodmagazine.db.DataManager_Factory;
import com.valtator.woodmagazine.documentsummary.DocSummaryVM;
import com.valtator.woodmagazine.documentsummary.DocSummaryVMFactory;
import com.valtator.woodmagazine.login.LoginActivity;
import com.valtator.woodmagazine.login.LoginActivityInjector;
import com.valtator.woodmagazine.login.LoginVM;
import com.valtator.woodmagazine.magazine.EditWoodVM;
import com.valtator.woodmagazine.magazine.EditWoodVMFactory;
import com.valtator.woodmagazine.magazine.MagazineVM;
import com.valtator.woodmagazine.magazine.MagazineVMFactory;
import com.valtator.woodmagazine.register.RegisterFragment;
import com.valtator.woodmagazine.register.RegisterModule;
import com.valtator.woodmagazine.register.RegisterRepository;
import com.valtator.woodmagazine.register.RepositoryFactory;
import com.valtator.woodmagazine.register.RegisterFragmentInjector;
import com.valtator.woodmagazine.register.RegisterModuleFactory;
import com.valtator.woodmagazine.salesummary.SaleVM;
import com.valtator.woodmagazine.salesummary.SaleVMFactory;
import com.valtator.woodmagazine.settings.QualitiesVM;
import com.valtator.woodmagazine.settings.QualitiesVMFactory;
import com.valtator.woodmagazine.settings.SpeciesVM;
import com.valtator.woodmagazine.settings.SpeciesVMFactory;
import com.valtator.woodmagazine.splash.SplashActivity;
import com.valtator.woodmagazine.splash.SplashActivityInjector;
import com.valtator.woodmagazine.splash.SplashViewModel;
import com.valtator.woodmagazine.stocktaking.StockBluetoothModel;
import com.valtator.woodmagazine.stocktaking.StockBluetoothModelFactory;
import com.valtator.woodmagazine.stocktaking.StockVM;
import com.valtator.woodmagazine.stocktaking.StockVMFactory;
import com.mp.apptools.base.BaseAppInjector;
import com.mp.apptools.base.ViewModelFactory;

import java.util.Map;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private javax.inject.Provider<AppDatabase> appDatabaseProvider;

  private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  private javax.inject.Provider<DataManager> dataManagerProvider;

  private MagazineVMFactory magazineVMFactory;

  private ArchivesVMFactory archivesVMFactory;

  private ContextProvider contextProvider;

  private javax.inject.Provider<StockBluetoothModel> stockBluetoothModelProvider;

  private MagAppProvider magAppProvider;

  private javax.inject.Provider<com.google.firebase.database.FirebaseDatabase> firebaseDatabaseProvider;

  private javax.inject.Provider<RegisterRepository> repositoryProvider;

  private javax.inject.Provider<RegisterModule> registerModuleProvider;

  private StockVMFactory stockVMFactory;

  private SaleVMFactory saleVMFactory;

  private DocSummaryVMFactory docSummaryVMFactory;

  private QualitiesVMFactory qualitiesVMFactory;

  private SpeciesVMFactory speciesVMFactory;

  private EditWoodVMFactory editWoodVMFactory;

  /**
   * Each get returns a new MainActivitySubcomponentBuilder, so seedInstance state is never shared
   * between activity injections.
   */
  private javax.inject.Provider<MainActivitySubcomponent.Builder.BaseBuilder> mainActivitySubcomponentBuilderProvider;

  private javax.inject.Provider<HeaderModel> headerModelProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only MainActivity has an entry, so other activity classes find no factory in the dispatching
   * injector. The raw cast bridges the builder provider to the wildcard factory type the map
   * expects.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>>>
      mapActivityInjectors() {
    return com.google.common.collect.ImmutableMap.of(
        MainActivity.class,
        (javax.inject.Provider) mainActivitySubcomponentBuilderProvider);
  }

  /**
   * Builds a new DispatchingAndroidInjector from a freshly built map on every call; injectMagApp
   * calls it once per app injection.
   */
  private dagger.android.DispatchingAndroidInjector<Activity>
      activityInjector() {
    return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapActivityInjectors());
  }

  // Raw casts: each factory provides a concrete ViewModel subtype.
  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> viewModelFactories() {
    // ImmutableMap rejects duplicate keys when built, so each ViewModel class can be registered
    // only once; the expected size of 8 matches the eight entries.
    return com.google.common.collect.ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>builderWithExpectedSize(8)
        .put(MagazineVM.class, (javax.inject.Provider) magazineVMFactory)
        .put(ArchivesVM.class, (javax.inject.Provider) archivesVMFactory)
        .put(StockVM.class, (javax.inject.Provider) stockVMFactory)
        .put(SaleVM.class, (javax.inject.Provider) saleVMFactory)
        .put(DocSummaryVM.class, (javax.inject.Provider) docSummaryVMFactory)
        .put(QualitiesVM.class, (javax.inject.Provider) qualitiesVMFactory)
        .put(SpeciesVM.class, (javax.inject.Provider) speciesVMFactory)
        .put(EditWoodVM.class, (javax.inject.Provider) editWoodVMFactory)
        .build();
  }

  /**
   * A new ViewModelFactory and map are made per call, but the map's factories all hold the same
   * DoubleCheck-cached dataManagerProvider.
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(viewModelFactories());
  }

  private SplashViewModel provideSplashVM() {
    // Not cached: each injection builds a new SplashViewModel around whatever
    // registerModuleProvider returns.
    return new SplashViewModel(registerModuleProvider.get());
  }

  /**
   * Like provideSplashVM, it builds a new LoginVM per call around the single cached
   * RegisterModule.
   */
  private LoginVM provideLoginVM() {
    return new LoginVM(registerModuleProvider.get());
  }

  /**
   * Order matters: each factory captures the current value of the provider fields it is given, so
   * every provider must be assigned before any later one that reads it, or a null would be
   * captured.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Set first because it depends on nothing; the anonymous provider defers builder creation
    // until an activity is injected.
    this.mainActivitySubcomponentBuilderProvider =
        new javax.inject.Provider<MainActivitySubcomponent.Builder.BaseBuilder>() {
          @Override
          public MainActivitySubcomponent.Builder.BaseBuilder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };

    // DoubleCheck makes the database a lazy singleton for this component: it is created on the
    // first get and returned on every later get.
    this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(AppDatabaseProvider.create(builder.appModule));

    this.sharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider(SharedPreferencesProvider.create(builder.appModule));

    // Reads both cached providers above, so DataManager is created once, from the single database
    // and preferences instances.
    this.dataManagerProvider =
        dagger.internal.DoubleCheck.provider(DataManager_Factory.create(appDatabaseProvider, sharedPreferencesProvider));

    // The view-model factories are not wrapped in DoubleCheck; ArchivesVMFactory, for instance,
    // returns a new ArchivesVM on each get.
    this.magazineVMFactory = MagazineVMFactory.create(dataManagerProvider);

    this.archivesVMFactory = ArchivesVMFactory.create(dataManagerProvider);

    // Not cached, so each get calls AppModule.provideContext again.
    this.contextProvider = ContextProvider.create(builder.appModule);

    // Cached, so StockBluetoothModel is built once, from the Context returned on its first get.
    this.stockBluetoothModelProvider =
        dagger.internal.DoubleCheck.provider(StockBluetoothModelFactory.create(contextProvider));

    // Not cached; each get calls AppModule.getApp.
    this.magAppProvider = MagAppProvider.create(builder.appModule);

    this.firebaseDatabaseProvider =
        dagger.internal.DoubleCheck.provider(FirebaseDatabaseProvider.create(builder.appModule));

    // Needs the sharedPreferences, magApp and firebaseDatabase providers already set.
    // registerModuleProvider below needs this one in turn.
    this.repositoryProvider =
        dagger.internal.DoubleCheck.provider(
            RepositoryFactory.create(
                sharedPreferencesProvider, magAppProvider, firebaseDatabaseProvider));

    // Takes repositoryProvider and magAppProvider, both set above; DoubleCheck means the
    // RegisterModule is created at most once.
    this.registerModuleProvider =
        dagger.internal.DoubleCheck.provider(RegisterModuleFactory.create(repositoryProvider, magAppProvider));

    // This is the only ViewModel factory that also takes stockBluetoothModelProvider and
    // registerModuleProvider, so it must come after both.
    this.stockVMFactory =
        StockVMFactory.create(dataManagerProvider, stockBluetoothModelProvider, registerModuleProvider);

    this.saleVMFactory =
        SaleVMFactory.create(dataManagerProvider);

    this.docSummaryVMFactory =
        DocSummaryVMFactory.create(dataManagerProvider);

    this.qualitiesVMFactory =
        QualitiesVMFactory.create(dataManagerProvider);

    this.speciesVMFactory =
        SpeciesVMFactory.create(dataManagerProvider);

    this.editWoodVMFactory =
        EditWoodVMFactory.create(dataManagerProvider);

    // Set last because it needs registerModuleProvider and magAppProvider; cached, so HeaderModel
    // is created once.
    this.headerModelProvider =
        dagger.internal.DoubleCheck.provider(HeaderModelFactory.create(registerModuleProvider, magAppProvider));

    // Stored only for getApp, which reads the module directly instead of going through
    // magAppProvider.
    this.appModule = builder.appModule;
  }

  @Override
  public void inject(MagApp app) {
    injectMagApp(app);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(RegisterFragment fragment) {
    injectRegisterFragment(fragment);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public MagApp getApp() {
    // Bypasses magAppProvider and asks the module directly; a null app throws
    // NullPointerException.
    return MagAppProvider.provideNonNullMagApp(appModule);
  }

  private MagApp injectMagApp(MagApp instance) {
    // Each app injection builds a new dispatching injector and a new ViewModelFactory, though both
    // draw on the same cached providers.
    BaseAppInjector.injectActivityInjector(instance, activityInjector());
    BaseAppInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // headerModelProvider is cached, so every MainActivity injected here or through the
    // subcomponent gets the same HeaderModel.
    MainActivityInjector.injectHeaderModel(instance, headerModelProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivityInjector.injectViewModel(instance, provideSplashVM());
    return instance;
  }

  private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    // registerModuleProvider is shared with SplashViewModel, LoginVM, StockVMFactory and
    // HeaderModelFactory.
    RegisterFragmentInjector.injectRegisterModule(instance, registerModuleProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivityInjector.injectViewModel(instance, provideLoginVM());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() { }

    /**
     * Fails fast with IllegalStateException when appModule was never set, since initialize hands
     * builder.appModule to every module-backed provider.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * A null module throws NullPointerException here rather than at build; a second call replaces
     * the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Inner rather than static, so the subcomponents it builds read headerModelProvider from
   * the enclosing component.
   */
  private final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder.BaseBuilder {
    /**
     * Set only by seedInstance; build reads it to check its precondition.
     */
    private MainActivity mainActivity;

    @Override
    public MainActivitySubcomponent.Builder build() {
      // seedInstance(MainActivity) must run on this builder first; otherwise build() throws
      // IllegalStateException.
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity activity) {
      // Rejects a null activity with NullPointerException; a later call overwrites the earlier
      // activity.
      this.mainActivity = dagger.internal.Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injector returned by MainActivitySubcomponentBuilder.build; it keeps nothing from the builder
   * and reads headerModelProvider from the enclosing component.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent.Builder {

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Same steps as the outer injectMainActivity: one HeaderModel from headerModelProvider
     * per injection.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivityInjector.injectHeaderModel(instance, headerModelProvider.get());
      return instance;
    }
  }
}
