package com.valtator.woodmagazine.register

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.binding.FragmentRegisterBinding
import com.valtator.woodmagazine.login.isNetworkAvailable
import com.mp.apptools.base.sendSupportEmail
import com.mp.apptools.validation.isLongerThan3
import javax.inject.Inject

class RegisterFragment : Fragment() {

    @Inject
    lateinit var registerModule: RegisterModule

    lateinit var binding: FragmentRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MagApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        binding.viewModel = registerModule
        binding.regBtn.setOnClickListener { submitKey() }
        binding.emailBtn.setOnClickListener { activity?.sendSupportEmail() }
        return binding.root
    }

    fun submitKey() {
        if (isLongerThan3(binding.keyEt)) {
            if (activity?.let { isNetworkAvailable(it) } == true) {
                registerModule.register(binding.keyEt.text.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
