/*
 * Holds the login screen state as observable values for data binding and runs Firebase email
 * authentication through the RegisterModule. The title resource also serves as the login or
 * register mode flag. In register mode, submit looks up the providers for the email and creates an
 * account only when there are none; in login mode it signs in directly. After a successful auth,
 * the value emitted by the module's result subject decides whether to navigate.
 */
package com.valtator.woodmagazine.login

import android.arch.lifecycle.ViewModel
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import android.view.View
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.register.RegisterModule
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.ProviderQueryResult
import timber.log.Timber
import io.reactivex.disposables.Disposable

class LoginVM(val rm: RegisterModule) : ViewModel() {

    /**
     * Set by attachView and cleared by clearView; read only through view.
     */
    private var listener: LoginView? = null
    val titleText = ObservableInt(R.string.login)
    val actionText = ObservableInt(R.string.register)
    val switchText = ObservableInt(R.string.no_register_yet)
    val registerFlag = ObservableBoolean()
    val loading = ObservableBoolean()

    /**
     * Flips every observable between the two modes; from the initial login state, one click gives
     * title register, action login and registerFlag true.
     */
    fun onSwitchClick(v: View) {
        if (titleText.get() == R.string.login) {
            titleText.set(R.string.register)
            actionText.set(R.string.login)
            switchText.set(R.string.has_account)
            registerFlag.set(true)
            view?.showTitle(R.string.title_registration)
        } else {
            titleText.set(R.string.login)
            actionText.set(R.string.register)
            switchText.set(R.string.no_register_yet)
            registerFlag.set(false)
            view?.showTitle(R.string.login)
        }
    }

    val view: LoginView?
        get() = listener
    fun attachView(lv: LoginView) { listener = lv }
    fun clearView() { listener = null }
    /**
     * Derived from titleText rather than registerFlag, so onSwitchClick must keep both in step.
     */
    fun isRegisterMode(): Boolean = titleText.get() == R.string.register

    /**
     * Submit action. Creates an account in register mode or signs in in login mode.
     * Show errors if needed.
     */
    fun submit(mail: String, pass: String) {
        loading.set(true)
        if (isRegisterMode()) {
            rm.auth.fetchProvidersForEmail(mail)
                    .addOnCompleteListener(object : OnCompleteListener<ProviderQueryResult> {
                        override fun onComplete(it: Task<ProviderQueryResult>) {
                            // A failed lookup shows a generic error and ends loading without
                            // trying to register.
                            if (!it.isSuccessful) {
                                view?.showMessage(R.string.error_occured)
                                loading.set(false)
                                return
                            }
                            // let yields Unit in both inner branches, so the elvis runs only when
                            // providers is null, which ends loading with no message.
                            it.result.providers?.let {
                                // Any existing provider means the email is already registered, and
                                // this is reported as an incorrect password.
                                if (it.isNotEmpty()) {
                                    view?.showMessage(R.string.password_incorrect)
                                    loading.set(false)
                                } else {
                                    // there was no user with such mail id in db. Create new account
                                    createAccount(mail, pass)
                                }
                            } ?: loading.set(false)
                        }

                    })
        } else {
            signIn(mail, pass)
        }
    }

    private fun createAccount(mail: String, pass: String) {
        rm.auth.createUserWithEmailAndPassword(mail, pass)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Disposing first keeps only one subscription alive when submit runs more
                        // than once.
                        authDisposable?.dispose()
                        authDisposable = rm.resultSubject.subscribe {
                            loading.set(false)
                            view?.navigateToMain()
                        }
                        // Runs after the subscription exists, so its result can reach the
                        // subscriber.
                        rm.setupUser()
                    } else {
                        Timber.e(task.exception)
                        view?.showMessage(R.string.error_occured)
                        loading.set(false)
                    }
                }

    }

    /**
     * The current resultSubject subscription; it is replaced on each successful auth and disposed
     * in onCleared.
     */
    private var authDisposable: Disposable? = null

    private fun signIn(mail: String, pass: String) {
        rm.auth.signInWithEmailAndPassword(mail, pass)
                .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                    override fun onComplete(task: Task<AuthResult>) {
                        if (task.isSuccessful) {
                            authDisposable?.dispose()
                            authDisposable = rm.resultSubject.subscribe { possible ->
                                loading.set(false)
                                // A false emission signs out, resets the module state and shows
                                // the other-device message instead of navigating.
                                if (possible) view?.navigateToMain()
                                else {
                                    // user exists in other device
                                    rm.auth.signOut()
                                    rm.state.reset()
                                    view?.showMessage(R.string.logged_on_another_dev)
                                }
                            }
                            rm.checkAuthState()
                        } else {
                            Timber.d("${task.exception}")
                            view?.showMessage(R.string.login_error)
                        }
                        // Runs for success and failure alike, right after checkAuthState is
                        // called.
                        loading.set(false)
                    }
                }).addOnFailureListener(LoginFailureListener)
                .addOnSuccessListener(LoginSuccessListener)
    }

    /**
     * Ends the subscription so it cannot fire on a view model that is gone.
     */
    override fun onCleared() {
        authDisposable?.dispose()
        super.onCleared()
    }

    /**
     * These listeners only log and are added alongside the completion listener; they do not touch
     * view or loading.
     */
    private object LoginFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            Timber.d("failure due to: " + it.message)
        }

    }

    private object LoginSuccessListener : OnSuccessListener<AuthResult> {
        override fun onSuccess(result: AuthResult?) {
            Timber.d("success")
        }
    }


}
