/*
 * Hosts the login and registration screen, binds an injected LoginVM to the layout and serves as
 * its LoginView. The model is attached in onResume and detached in onPause, so model callbacks
 * reach the screen only while it is in the foreground. Submit clicks are checked locally before
 * the model is asked to sign in or register. On success the model calls navigateToMain, which
 * opens MainActivity and closes this screen.
 */
package com.valtator.woodmagazine.login

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.binding.ActivityLoginBinding
import com.mp.apptools.base.hideKeyboard
import com.mp.apptools.base.showToast
import com.mp.apptools.inflateBinding
import com.mp.apptools.views.isValidEmail
import com.mp.apptools.views.isValidPassword
import javax.inject.Inject

class LoginActivity : AppCompatActivity(), LoginView {
    override fun showTitle(titleRes: Int) {
        setTitle(titleRes)
    }

    @Inject lateinit var model: LoginVM
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setModel, since model is lateinit and reading it earlier
        // throws.
        MagApp.getComponent().inject(this)

        binding = inflateBinding(R.layout.activity_login)
        binding.setModel(model)

        setSupportActionBar(binding.toolbar)
        setTitle(R.string.login)
        binding.submitBtn.setOnClickListener(SubmitClickListener(binding, this))
    }

    override fun onResume() {
        super.onResume()
        model.attachView(this)
    }

    override fun onPause() {
        // Cleared before super.onPause, so later model callbacks through view become no-ops.
        model.clearView()
        super.onPause()
    }

    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun showMessage(messageRes: Int) {
        showToast(messageRes)
    }

    private class SubmitClickListener(private val binding: ActivityLoginBinding, private val activity: LoginActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Checks run in order, and each one returns early: field validity, the repeat match in
            // register mode only, then network availability, which shows its own toast.
            if (!(binding.emailEt.isValidEmail() && binding.passwordEt.isValidPassword())) return
            val mail = binding.emailEt.text.toString()
            val pass = binding.passwordEt.text.toString()

            // password repeat can be used only in register mode
            val passwordRepeat = binding.passwordRepeatEt
            val passRep = passwordRepeat.text.toString()
            if (activity.model.isRegisterMode() && passRep != pass) {
                passwordRepeat.error = activity.getString(R.string.different_password_error)
                return
            }

            activity.hideKeyboard()
            if (!activity.isNetworkAvailable()) return

            activity.model.submit(mail, pass)
        }

    }

}
