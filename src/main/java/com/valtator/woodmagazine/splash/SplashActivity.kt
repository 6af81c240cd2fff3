/*
 * Shows the splash layout and waits three seconds on an IO-scheduler timer. It then subscribes to
 * the register module's result subject and calls checkAuthState. A true result opens MainActivity;
 * a false one signs out, resets state and opens LoginActivity. Both subscriptions are disposed in
 * onDestroy.
 */
package com.valtator.woodmagazine.splash

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.login.LoginActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : AppCompatActivity() {

    @Inject lateinit var viewModel: SplashViewModel

    private var timerDisposable: Disposable? = null
    private var pendingDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the timer callback reads viewModel.
        MagApp.getComponent().inject(this)
        setContentView(R.layout.activity_splash)
        startSplashTimer()
    }

    private fun startSplashTimer() {
        timerDisposable = Completable
            .timer(3L, TimeUnit.SECONDS, Schedulers.io())
            .subscribe(Action {
                // The subscription is made before checkAuthState, so a result emitted during the
                // check still reaches onAuthResult.
                pendingDisposable = viewModel.rm.resultSubject
                    .subscribe(Consumer<Boolean> { isSuccess -> onAuthResult(isSuccess) })
                viewModel.rm.checkAuthState()
            })
    }

    private fun onAuthResult(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            viewModel.rm.auth.signOut()
            viewModel.rm.state.reset()
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Both branches finish the splash, so it is not left on the back stack behind the next
        // screen.
        finish()
    }

    override fun onDestroy() {
        // Disposing the timer stops a pending callback from subscribing after destruction.
        // Disposing the result subscription stops navigation from a destroyed activity.
        timerDisposable?.dispose()
        pendingDisposable?.dispose()
        super.onDestroy()
    }
}
