// Stand-in for the Firebase Auth answer to "which sign-in methods has this email" (see FirebaseAuth).
package com.google.firebase.auth;

import java.util.List;

public class ProviderQueryResult {

    private final List<String> providers;

    ProviderQueryResult(List<String> providers) {
        this.providers = providers;
    }

    public List<String> getProviders() {
        return providers;
    }
}
