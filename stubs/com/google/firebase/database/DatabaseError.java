// Stand-in for the Firebase Realtime Database read error (see FirebaseDatabase). The in-memory tree
// never refuses a read, so none is ever made; the app only names the type.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
