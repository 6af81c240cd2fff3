package com.valtator.woodmagazine.di;

import com.valtator.woodmagazine.MainActivity;

/**
 * Holds only nested types. DaggerAppComponent supplies the builder and injector implementations.
 */
public abstract class MainActivitySubcomponent {

    /** Injector for {@link MainActivity}. */
    public interface Builder extends dagger.android.AndroidInjector<MainActivity> {

        /** Seeds the {@link MainActivity} and builds its injector. */
        abstract class BaseBuilder extends dagger.android.AndroidInjector.Builder<MainActivity> {

        }
    }
}
