package com.valtator.woodmagazine;

public final class MainActivityInjector {

    /**
     * Writes the field directly, so headerModel must stay non-private.
     */
    public static void injectHeaderModel(MainActivity activity, HeaderModel headerModel) {
        activity.headerModel = headerModel;
    }

}
