// Stand-in for the Firebase Auth client, which can't be had here: email/password accounts held in
// memory for the life of the process (email -> password, uid), nothing seeded. Each call does its
// work at once and returns a finished Task whose listeners run later on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in account, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Lists "password" when the email has an account, nothing otherwise. */
    public synchronized Task<ProviderQueryResult> fetchProvidersForEmail(String email) {
        return new Task<>(new ProviderQueryResult(users.containsKey(email)
                ? Collections.singletonList("password") : Collections.<String>emptyList()), null);
    }

    /** Fails when the email already has an account; otherwise creates it and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return new Task<>(null, new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(email, UUID.randomUUID().toString());
        users.put(email, user);
        passwords.put(email, password);
        return signedIn(user);
    }

    /** Fails on an unknown email or a wrong password; otherwise signs the account in. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = users.get(email);
        if (user == null) {
            return new Task<>(null, new Exception("There is no user record corresponding to this identifier."));
        }
        if (!passwords.get(email).equals(password)) {
            return new Task<>(null, new Exception("The password is invalid."));
        }
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return new Task<AuthResult>(new AuthResult() { }, null);
    }
}
