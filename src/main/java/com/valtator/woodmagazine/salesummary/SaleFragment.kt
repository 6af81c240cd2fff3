/*
 * Screen that collects a buyer's name, address and phone and asks SaleVM to save them as a
 * document. The fragment implements SaleView so the view model can call back with either a message
 * id or a success signal. On success it shows a toast and, only when hosted by MainActivity,
 * switches to the archive screen.
 */
package com.valtator.woodmagazine.salesummary

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.binding.SaleFragmentBinding
import com.mp.apptools.base.showToast
import com.mp.apptools.base.viewModelForView
import com.mp.apptools.views.isBlank
import com.mp.apptools.views.textString

class SaleFragment : Fragment(), SaleView {

    val viewModel by viewModelForView<SaleView, SaleVM>()
    /**
     * Assigned in onCreateView, which Android runs before onViewCreated, so the click listener
     * there can use it.
     */
    lateinit var binding: SaleFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SaleFragmentBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.saveBtn.setOnClickListener {
            // Only the name field gates the save; address and phone are passed even when empty.
            if (!binding.namEt.isBlank()) {
                viewModel.saveDocument(binding.namEt.textString(), binding.addressEt.textString(), binding.phoneEt.textString())
            }
        }
    }

    override fun showMessage(messageId: Int) {
        showToast(messageId)
    }

    override fun onSaved() {
        showToast(R.string.successfully_saved)
        (activity as? MainActivity)?.showArchives()
    }

}
