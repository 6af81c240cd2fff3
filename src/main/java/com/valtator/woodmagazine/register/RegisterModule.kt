/*
 * Keeps the signed-in Firebase user's license state in step with that user's database record and
 * reports each check on resultSubject. checkAuthState loads the user into RegisterState, then
 * reads the record and ends either in checkTrial, which emits true, or in a false result. register
 * and setupUser write the record and then run checkAuthState again. RegisterState, registering and
 * trialExpired are the observables the UI binds to.
 */
package com.valtator.woodmagazine.register

import android.databinding.ObservableBoolean
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.db.UserData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.iid.FirebaseInstanceId
import com.mp.apptools.base.showShortToast
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class RegisterModule @Inject constructor(val repository: RegisterRepository, val app: MagApp) {

    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val state = RegisterState()
    val registering = ObservableBoolean()
    val resultSubject: PublishSubject<Boolean> = PublishSubject.create()
    val trialExpired: ObservableBoolean = ObservableBoolean()

    /**
     * With a user, the result comes later from the record read; without one, false is emitted at
     * once.
     */
    fun checkAuthState() {
        val user = auth.currentUser
        user?.let { applyUser(it); loadDatabaseUser() }
        if (user == null) resultSubject.onNext(false)
        // Kept after applyUser, which clears isLogged; loadDatabaseUser reads the uid that
        // applyUser stores.
        state.isLogged.set(user != null)
    }

    private fun applyUser(user: FirebaseUser) {
        state.email.set(user.email)
        state.titleText.set(user.email)
        state.id.set(user.uid)
        state.isLogged.set(false)
        Timber.d("base data loaded")
    }

    private fun loadDatabaseUser() {
        repository.usersRef.child(state.id.get()).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Timber.d("cancelled")
                resultSubject.onNext(false)
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing record emits nothing. An isin equal to this install's id goes on to
                // checkTrial. A different isin is taken over only when appVersion is below 1;
                // otherwise the result is false.
                dataSnapshot.getValue(UserData::class.java)?.let { data ->
                    data.isin?.let {
                        if (it == getInstanceId())
                            checkTrial(data)
                        else {
                            if (data.appVersion < 1) updateUserVersion(data)
                            else {
                                resultSubject.onNext(false)
                                Timber.d("login on another device")
                            }
                        }
                    } ?: run {
                        // On first sign-in, the record is claimed for this install; checkTrial
                        // runs without waiting for the write.
                        repository.usersRef.child(state.id.get()).child("isin").setValue(getInstanceId())
                        checkTrial(data)
                    }
                }
            }
        })
    }

    private fun updateUserVersion(data: UserData) {
        Timber.d("login with update version")
        getUserId()?.let {
            // checkTrial runs whether or not the write succeeded, because a completion listener
            // also fires on failure.
            repository.usersRef.child(it).updateChildren(mapOf("isin" to getInstanceId(), "appVersion" to 1))
                    .addOnCompleteListener { checkTrial(data) }
        } ?: resultSubject.onNext(false)
    }

    private fun checkTrial(data: UserData) {
        state.isRegistered.set(data.registered)
        state.trialBannerVisible.set(!data.registered)
        // Reset first so that a registered user or an active trial never keeps an earlier expiry.
        trialExpired.set(false)
        if (!data.registered) {
            val diff = Date().time - data.init
            if (diff > TRIAL_PERIOD) {
                state.remainingDays.set(-99)
                Timber.d("trial expired")
                trialExpired.set(true)
            } else {
                Timber.d("trial active")
                // With init three days back, (1.2096E9 - 2.592E8) / 8.64E7 = 11 days; 1.5 days
                // left rounds up to 2. An expired trial still emits true below and is signalled
                // only through trialExpired.
                state.remainingDays.set(Math.round((TRIAL_PERIOD - diff).toFloat() / ONE_DAY))
            }
        } else state.remainingDays.set(0)
        resultSubject.onNext(true)
    }

    fun logout() {
        getUserId()?.let {
            // Mapping isin to null deletes it so another install can claim the record; sign-out
            // and the state reset wait for that write.
            repository.usersRef.child(it).updateChildren(mapOf("isin" to null)).addOnCompleteListener {
                auth.signOut()
                state.reset()

                Timber.d("logout completed")
            }
        }
    }

    fun getUserId(): String? = auth.currentUser?.uid

    /**
     * Defaults are evaluated on each call, so unless init is passed, the stored init becomes the
     * current time, even when registering.
     */
    fun setupUser(init: Long = Date().time, registered: Boolean = false, id: String = getInstanceId()) {
        Timber.d("setupStart")
        state.isRegistered.set(registered)
        if (registered) trialExpired.set(false)
        getUserId()?.let {
            // After the write, checkAuthState rereads the record and emits the new result; without
            // a signed-in user, nothing is written.
            repository.usersRef.child(it).updateChildren(mapOf("init" to init, "registered" to registered, "appVersion" to 1))
                    .addOnCompleteListener { checkAuthState() }
                    ?.apply { Timber.d("setupFinish") }

        }
    }

    private fun getInstanceId(): String {
        return FirebaseInstanceId.getInstance().id
    }

    fun register(key: String) {
        if (!state.isLogged.get()) return
        registering.set(true)
        Timber.d("try to register")
        repository.keysRef.child(key).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                Timber.d("registration cancelled")
                registering.set(false)
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                if (!snapshot.exists()) {
                    app.showShortToast(R.string.check_data)
                    registering.set(false)
                    return
                }
                val keyUser = snapshot.value as? String?
                Timber.d("check key available")
                // A key that already holds this user's uid registers again. A key holding NONE is
                // free and is claimed by saveKey. Any other owner is refused with the toast.
                when (keyUser) {
                    getUserId() -> setupUser(registered = true)
                    "NONE" -> {
                        setupUser(registered = true)
                        saveKey(key)
                    }
                    else -> app.showShortToast(R.string.check_data)
                }
                // Cleared as soon as setupUser has started its write, not when the write finishes.
                registering.set(false)
            }
        })
    }

    private fun saveKey(key: String) {
        getUserId()?.let { repository.keysRef.child(key).setValue(it) }
    }

    companion object {
        // 14 days in milliseconds
        private const val TRIAL_PERIOD = 1.2096E9f
        // one day in milliseconds
        private const val ONE_DAY = 8.64E7f
    }

}
