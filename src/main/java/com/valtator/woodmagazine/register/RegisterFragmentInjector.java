/*
 * Assigns the given RegisterModule straight into the fragment's registerModule field.
 */
package com.valtator.woodmagazine.register;

public final class RegisterFragmentInjector {

    public static void injectRegisterModule(RegisterFragment fragment, RegisterModule module) {
        fragment.registerModule = module;
    }

}
