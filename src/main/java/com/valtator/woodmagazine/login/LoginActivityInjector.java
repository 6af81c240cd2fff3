package com.valtator.woodmagazine.login;

public final class LoginActivityInjector {

    /**
     * Writes the field directly, so model must stay non-private.
     */
    public static void injectViewModel(LoginActivity activity, LoginVM model) {
        activity.model = model;
    }

}
