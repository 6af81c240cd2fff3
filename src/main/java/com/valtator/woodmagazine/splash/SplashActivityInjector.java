package com.valtator.woodmagazine.splash;

public final class SplashActivityInjector {

    /**
     * Writes the field directly, so viewModel must stay non-private.
     */
    public static void injectViewModel(SplashActivity activity, SplashViewModel viewModel) {
        activity.viewModel = viewModel;
    }

}
