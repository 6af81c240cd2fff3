/*
 * Hosts the stock-taking form. It binds the layout to StockVM, fills the quality and species
 * spinners from the view model, and turns button presses into view-model calls. Entries are
 * checked here and passed to addWood, either from the typed form or with a measured thickness in
 * place of the diameter. As StockView it shows toasts and clears inputs. It also asks for
 * Bluetooth to be enabled and restarts the scan when that request succeeds.
 */
package com.valtator.woodmagazine.stocktaking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.valtator.woodmagazine.binding.FragmentStockTakingBinding
import com.mp.apptools.base.enableBluetooth
import com.mp.apptools.base.getViewModelForView
import com.mp.apptools.base.showToast
import com.mp.apptools.views.clearText
import com.mp.apptools.views.getNonBlankText
import com.mp.apptools.views.isBlank
import com.mp.apptools.views.parseMinDouble

class StockTakingFragment : Fragment(), StockView {

    private lateinit var binding: FragmentStockTakingBinding

    /**
     * NONE skips lazy locking, so viewModel must only be touched from the main thread, as every
     * use here is.
     */
    private val viewModel: StockVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModelForView(this, StockVM::class)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStockTakingBinding.inflate(inflater, container, false)

        binding.setVm(viewModel)
        binding.addBtn.setOnClickListener { submitWood() }
        binding.clearBtn.setOnClickListener { viewModel.resetInputs() }
        // Spinner items come from view-model getters that query DataManager on every read.
        binding.qualitySpinner.adapter = ArrayAdapter<String>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, viewModel.qualityOptions)
        binding.speciesSpinner.adapter = ArrayAdapter<String>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, viewModel.speciesOptions)

        binding.connectBtn.setOnClickListener { viewModel.startScan() }
        binding.disconnectBtn.setOnClickListener { viewModel.stopScan() }

        return binding.root
    }

    private fun submitWood(thickness: Double? = null) {

        // A blank wood id ends submission without any message.
        if (binding.woodIdEt.isBlank()) return

        val woodId = binding.woodIdEt.getNonBlankText()
        // A measured thickness replaces the typed diameter. A null from parseMinDouble (given 1.0
        // for diameter and 0.1 for length) ends submission without a message.
        val diameter = thickness ?: binding.diameterEt.parseMinDouble(1.0) ?: return
        val length = binding.lengthEt.parseMinDouble(0.1) ?: return
        val species = binding.speciesSpinner.selectedItem.toString()
        val quality = binding.qualitySpinner.selectedItem.toString()

        viewModel.addWood(woodId, diameter, length, species, quality)
    }

    // +++++++++ local callback methods from StockView ++++++++

    override fun setThickness(thickness: Double) {

        // A measurement triggers a full submission, so auto-fill also saves the wood when the rest
        // of the form passes.
        submitWood(thickness)
    }

    override fun showMessage(messageId: Int, drawableId: Int?) {
        showToast(messageId, drawableId)
    }

    override fun showErrorMessage(messageId: Int, drawableId: Int?) {
        showToast(messageId, drawableId)

        // Focus returns to the id field for the next entry; StockVM uses this method for its
        // success toast as well.
        binding.woodIdEt.requestFocus()
    }

    override fun requestBluetoothEnable() {
        // The same request code 11 is matched in onActivityResult.
        enableBluetooth(11)
    }

    override fun clearInputs() {
        // Length and the spinners keep their values, so the next entry needs only a new id and
        // diameter.
        binding.woodIdEt.clearText()
        binding.diameterEt.clearText()
    }

    // --------- local callback methods from StockView ---------

    // +++++++++ local callback methods from Fragment ++++++++
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            11 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // retry scan
                    viewModel.startScan()
                }
            }
        }
    }
    // ---------- local callback methods from Fragment ---------

    companion object
}
