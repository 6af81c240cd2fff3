package com.valtator.woodmagazine.splash

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import b.b.b.c_2
import b.b.d.a_2
import b.b.d.d_2
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.login.LoginActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shows the splash layout, then routes to MainActivity or LoginActivity depending on the auth
 * result, finishing itself either way.
 */
class SplashActivity : AppCompatActivity() {

    @Inject lateinit var viewModel: SplashViewModel

    private var timerDisposable: c_2? = null
    private var pendingDisposable: c_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before startSplashTimer, which reads the lateinit viewModel.
        MagApp.component.inject(this)
        setContentView(R.layout.activity_splash)
        startSplashTimer()
    }

    private fun startSplashTimer() {
        timerDisposable = b.b.b_2
            .a(3L, TimeUnit.SECONDS, b.b.g.a_2.a())
            .a(a_2 {
                // The subscription is in place before checkAuthState runs, so a result it produces
                // at once still reaches onAuthResult.
                pendingDisposable = viewModel.rm.resultSubject
                    .a(d_2<Boolean> { isSuccess -> onAuthResult(isSuccess) })
                viewModel.rm.checkAuthState()
            })
    }

    private fun onAuthResult(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            // Auth data and state are cleared before LoginActivity opens, so login starts from an
            // empty state.
            viewModel.rm.auth.clear()
            viewModel.rm.state.reset()
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Finishing removes the splash from the back stack in both branches.
        finish()
    }

    override fun onDestroy() {
        // Either field can still be null if the activity ends before that step is reached.
        timerDisposable?.a()
        pendingDisposable?.a()
        super.onDestroy()
    }
}
