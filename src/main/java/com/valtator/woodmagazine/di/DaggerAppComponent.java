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
import com.valtator.woodmagazine.register.ServiceInjector;
import com.valtator.woodmagazine.register.SyncServiceFactory;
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

/**
 * Wires every injectable type from a single AppModule. All provider fields are filled once in
 * initialize(), so the only way to get one is builder().appModule(...).build().
 */
public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  private javax.a.a_2<AppDatabase> appDatabaseProvider;

  private javax.a.a_2<SharedPreferences> sharedPreferencesProvider;

  private javax.a.a_2<DataManager> dataManagerProvider;

  private MagazineVMFactory magazineVMFactory;

  private ArchivesVMFactory archivesVMFactory;

  private ContextProvider contextProvider;

  private javax.a.a_2<StockBluetoothModel> stockProvider;

  private MagAppProvider magAppProvider;

  private javax.a.a_2<com.google.firebase.database.f> firebaseDatabaseProvider;

  private javax.a.a_2<RegisterRepository> repositoryProvider;

  private javax.a.a_2<RegisterModule> serviceProvider;

  private StockVMFactory stockVMFactory;

  private SaleVMFactory saleVMFactory;

  private DocSummaryVMFactory docSummaryVMFactory;

  private QualitiesVMFactory qualitiesVMFactory;

  private SpeciesVMFactory speciesVMFactory;

  private EditWoodVMFactory editWoodVMFactory;

  private javax.a.a_2<MainActivitySubcomponent.Builder.BaseBuilder> mainActivitySubcomponentBuilderProvider;

  private javax.a.a_2<HeaderModel> mainActivityBinderProvider;

  /**
   * Private, so that build() has already rejected a missing appModule before initialize() reads
   * it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, javax.a.a_2<a.a.b_2.b_3<? extends Activity>>>
      mapActivityInjectors() {
    // MainActivity is the only activity registered. The raw cast is needed because the builder
    // provider's declared type is not the map's value type.
    return com.google.a.b.i.a(
        MainActivity.class,
        (javax.a.a_2) mainActivitySubcomponentBuilderProvider);
  }

  private a.a.c_2<Activity>
      activityInjector() {
    return a.a.d_2.a(mapActivityInjectors());
  }

  // Raw casts: each factory provides a concrete ViewModel subtype.
  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, javax.a.a_2<ViewModel>> viewModelFactories() {
    // SplashViewModel and LoginVM are absent here; they are built directly by provideSplashVM()
    // and provideLoginVM(). The 8 passed in equals the number of entries that follow.
    return com.google.a.b.i.<Class<? extends ViewModel>, javax.a.a_2<ViewModel>>a(8)
        .a(MagazineVM.class, (javax.a.a_2) magazineVMFactory)
        .a(ArchivesVM.class, (javax.a.a_2) archivesVMFactory)
        .a(StockVM.class, (javax.a.a_2) stockVMFactory)
        .a(SaleVM.class, (javax.a.a_2) saleVMFactory)
        .a(DocSummaryVM.class, (javax.a.a_2) docSummaryVMFactory)
        .a(QualitiesVM.class, (javax.a.a_2) qualitiesVMFactory)
        .a(SpeciesVM.class, (javax.a.a_2) speciesVMFactory)
        .a(EditWoodVM.class, (javax.a.a_2) editWoodVMFactory)
        .a();
  }

  private ViewModelFactory viewModelFactory() {
    // Builds a new ViewModelFactory and a new map on each call.
    return new ViewModelFactory(viewModelFactories());
  }

  private SplashViewModel provideSplashVM() {
    // Not cached: each injection builds a new SplashViewModel around whatever serviceProvider
    // returns.
    return new SplashViewModel(serviceProvider.get());
  }

  private LoginVM provideLoginVM() {
    return new LoginVM(serviceProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Returns a new MainActivitySubcomponentBuilder on every get(), so each MainActivity gets its
    // own builder state.
    this.mainActivitySubcomponentBuilderProvider =
        new javax.a.a_2<MainActivitySubcomponent.Builder.BaseBuilder>() {
          @Override
          public MainActivitySubcomponent.Builder.BaseBuilder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };

    // The order below matters. Each create(...) captures the field's value at that moment, so a
    // provider must be assigned before any factory that takes it. Moving dataManagerProvider below
    // magazineVMFactory would hand that factory null.
    this.appDatabaseProvider = a.b.a_2.a(AppDatabaseProvider.create(builder.appModule));

    this.sharedPreferencesProvider =
        a.b.a_2.a(SharedPreferencesProvider.create(builder.appModule));

    // DataManager takes both appDatabaseProvider and sharedPreferencesProvider, so those two must
    // stay above this line.
    this.dataManagerProvider =
        a.b.a_2.a(DataManager_Factory.create(appDatabaseProvider, sharedPreferencesProvider));

    this.magazineVMFactory = MagazineVMFactory.create(dataManagerProvider);

    this.archivesVMFactory = ArchivesVMFactory.create(dataManagerProvider);

    this.contextProvider = ContextProvider.create(builder.appModule);

    this.stockProvider =
        a.b.a_2.a(StockBluetoothModelFactory.create(contextProvider));

    this.magAppProvider = MagAppProvider.create(builder.appModule);

    this.firebaseDatabaseProvider =
        a.b.a_2.a(FirebaseDatabaseProvider.create(builder.appModule));

    // Needs the sharedPreferences, magApp and firebaseDatabase providers already set.
    // serviceProvider below needs this one in turn.
    this.repositoryProvider =
        a.b.a_2.a(
            RepositoryFactory.create(
                sharedPreferencesProvider, magAppProvider, firebaseDatabaseProvider));

    this.serviceProvider =
        a.b.a_2.a(SyncServiceFactory.create(repositoryProvider, magAppProvider));

    // This is the only ViewModel factory that also takes stockProvider and serviceProvider, so it
    // must come after both.
    this.stockVMFactory =
        StockVMFactory.create(dataManagerProvider, stockProvider, serviceProvider);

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

    this.mainActivityBinderProvider =
        a.b.a_2.a(HeaderModelFactory.create(serviceProvider, magAppProvider));

    // Stored last. getApp() reads this field, so it stays null until initialize() has finished.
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
    injectBase(fragment);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public MagApp getApp() {
    // Goes to appModule directly instead of through magAppProvider.
    return MagAppProvider.provideNonNullMagApp(appModule);
  }

  private MagApp injectMagApp(MagApp instance) {
    // MagApp receives a fresh activity injector and a fresh ViewModelFactory each time
    // inject(MagApp) runs.
    BaseAppInjector.injectActivityInjector(instance, activityInjector());
    BaseAppInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.injectHeaderModel(instance, mainActivityBinderProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivityInjector.injectViewModel(instance, provideSplashVM());
    return instance;
  }

  private RegisterFragment injectBase(RegisterFragment instance) {
    // serviceProvider is shared with SplashViewModel, LoginVM, StockVMFactory and
    // HeaderModelFactory.
    ServiceInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivityInjector.injectViewModel(instance, provideLoginVM());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() { }

    public AppComponent build() {
      // appModule is the only module that must be set. Skipping appModule(...) ends in
      // IllegalStateException here.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = a.b.d_2.a(appModule);
      return this;
    }
  }

  /**
   * Inner rather than static, so the subcomponents it builds read mainActivityBinderProvider from
   * the enclosing component.
   */
  private final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder.BaseBuilder {
    private MainActivity mainActivity;

    @Override
    public a.a.b_2<MainActivity> b() {
      return build();
    }

    public MainActivitySubcomponent.Builder build() {
      // a(MainActivity) must run on this builder first; otherwise build() throws
      // IllegalStateException.
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void a(MainActivity activity) {
      this.mainActivity = a.b.d_2.a(activity);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent.Builder {

    /**
     * The builder is accepted but not read, and the seeded MainActivity is not kept.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {

    }

    @Override
    public void a(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Same steps as the outer injectMainActivity: one HeaderModel from mainActivityBinderProvider
     * per injection.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivityInjector.injectHeaderModel(instance, mainActivityBinderProvider.get());
      return instance;
    }
  }
}
