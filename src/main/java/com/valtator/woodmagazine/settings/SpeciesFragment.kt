/*
 * Screen for managing wood species. It binds SpeciesVM to the layout and passes the typed name to
 * addSpecies when the add button is tapped. Through SettingsView the view model can show toasts
 * here, such as the species-already-exists message.
 */
package com.valtator.woodmagazine.settings

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.binding.SpeciesFragmentBinding
import com.mp.apptools.base.showToast
import com.mp.apptools.base.viewModelForView
import com.mp.apptools.views.isBlank
import com.mp.apptools.views.textString

class SpeciesFragment : Fragment(), SettingsView {

    val viewModel by viewModelForView<SettingsView, SpeciesVM>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SpeciesFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)

        binding.addBtn.setOnClickListener {
            // Nothing is sent while the field's isBlank check is true, and the text stays in the
            // field after adding.
            if (!binding.nameEt.isBlank()) {
                viewModel.addSpecies(binding.nameEt.textString())
            }
        }

        return binding.root
    }

    override fun showMessage(messageId: Int) {
        showToast(messageId)
    }
}
