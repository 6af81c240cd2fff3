/*
 * Screen for entering a registration key. The injected RegisterModule is bound as the view model,
 * and the register button hands the key text to it. The email button opens a support email from
 * the activity.
 */
package com.valtator.woodmagazine.register

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.binding.RegisterFragmentBinding
import com.valtator.woodmagazine.login.isNetworkAvailable
import com.mp.apptools.base.sendSupportEmail
import com.mp.apptools.views.isLongerThan3
import javax.inject.Inject

class RegisterFragment : Fragment() {

    @Inject
    lateinit var registerModule: RegisterModule

    lateinit var binding: RegisterFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so that registerModule is set before onCreateView binds it.
        MagApp.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegisterFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(registerModule)
        binding.regBtn.setOnClickListener { submitKey() }
        binding.emailBtn.setOnClickListener { activity?.sendSupportEmail() }
        return binding.root
    }

    /**
     * Submits nothing, and shows no message, unless the key field passes isLongerThan3 and the
     * activity reports a network; a missing activity counts as no network.
     */
    fun submitKey() {
        if (binding.keyEt.isLongerThan3()) {
            if (activity?.let { it.isNetworkAvailable() } == true) {
                registerModule.register(binding.keyEt.text.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
