package com.valtator.woodmagazine.di;

import com.valtator.woodmagazine.MainActivity;

/**
 * Holds only nested types. DaggerAppComponent supplies the builder and injector implementations.
 */
public abstract class MainActivitySubcomponent {

    /** Injector for {@link MainActivity}. */
    public interface Builder extends a.a.b_2<MainActivity> {

        /** Seeds the {@link MainActivity} and builds its injector. */
        abstract class BaseBuilder extends a.a.b_2.a_2<MainActivity> {

        }
    }
}
