// Stand-in for the Firebase Auth account (see FirebaseAuth): an email and its uid.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;
    private final String uid;

    FirebaseUser(String email, String uid) {
        this.email = email;
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }
}
