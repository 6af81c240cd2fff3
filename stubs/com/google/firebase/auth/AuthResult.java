// Stand-in for the Firebase Auth sign-in result (see FirebaseAuth); the app reads nothing from it.
package com.google.firebase.auth;

public interface AuthResult {
}
