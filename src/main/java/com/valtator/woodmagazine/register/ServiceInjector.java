package com.valtator.woodmagazine.register;

public final class ServiceInjector {

    /**
     * Writes the field directly, so registerModule must stay non-private.
     */
    public static void injectService(RegisterFragment fragment, RegisterModule module) {
        fragment.registerModule = module;
    }

}
