/*
 * Screen for managing quality classes. It binds QualitiesVM to the layout and forwards the typed
 * name to addQuality when the add button is pressed. It implements SettingsView so the view model
 * can show toasts, such as the duplicate-name message.
 */
package com.valtator.woodmagazine.settings

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.binding.QualityBinding
import com.mp.apptools.base.showToast
import com.mp.apptools.base.viewModelForView
import com.mp.apptools.views.isBlank
import com.mp.apptools.views.textString

class QualitiesFragment : Fragment(), SettingsView {

    val viewModel by viewModelForView<SettingsView, QualitiesVM>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = QualityBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)

        binding.addButton.setOnClickListener {
            // Nothing is sent while the field's isBlank check is true, and the field is not
            // cleared after adding.
            if (!binding.nameEditText.isBlank()) {
                viewModel.addQuality(binding.nameEditText.textString())
            }
        }

        return binding.root
    }

    override fun showMessage(messageId: Int) {
        showToast(messageId)
    }
}
