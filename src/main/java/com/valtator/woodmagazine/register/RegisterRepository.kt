/*
 * Holds the two Firebase database references the registration code reads and writes: user records
 * under usersPath and license keys under keysPath.
 */
package com.valtator.woodmagazine.register

import android.content.SharedPreferences
import com.valtator.woodmagazine.MagApp
import com.google.firebase.database.FirebaseDatabase
import javax.inject.Inject

class RegisterRepository @Inject constructor(private val prefs: SharedPreferences,
                                             private val app: MagApp,
                                             db: FirebaseDatabase) {

    private val usersPath = "r/usr"
    private val keysPath = "r/keys"
    val usersRef = db.getReference(usersPath)
    val keysRef = db.getReference(keysPath)

}
