/*
 * Edits one wood record in a dialog: it inflates the bound layout, fills both spinners from the
 * view model's option lists, then asks the view model to load the record whose id is in the
 * fragment arguments. Results come back through the EditWoodView callbacks. Save checks both
 * numbers before passing all four values to the view model, and an error closes the dialog.
 */
package com.valtator.woodmagazine.magazine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.valtator.woodmagazine.binding.DialogEditWoodBinding
import com.valtator.woodmagazine.db.Wood
import com.mp.apptools.base.BaseDialogFragment
import com.mp.apptools.base.getViewModelForView
import com.mp.apptools.base.showToast
import com.mp.apptools.views.parseMinDouble
import kotlin.LazyThreadSafetyMode.NONE

class EditWoodDialog : BaseDialogFragment(), EditWoodView {

    lateinit var binding: DialogEditWoodBinding
    /**
     * Built on first access without locking, so inflation and the load call below use the same
     * instance.
     */
    val viewModel: EditWoodVM
            by lazy(NONE) { getViewModelForView(this, EditWoodVM::class) }

    // Id of the edited wood, passed in the fragment arguments
    val woodId: String
        get() = arguments!!.getString("Wood_id")

    companion object {
        // Create the dialog through this method, because woodId reads the id from the arguments
        // Bundle and throws if the arguments are missing.
        fun newInstance(woodId: String) = EditWoodDialog().apply {
            arguments = Bundle().apply {
                putString("Wood_id", woodId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = DialogEditWoodBinding
                .inflate(inflater, container, false).apply {
            setViewModel(viewModel)

            cancelButton.setOnClickListener { dismiss() }

            saveButton.setOnClickListener {
                // Diameter must be at least 1.0 and length at least 0.1. If either parse gives
                // null, nothing is saved and the dialog stays open.
                diameterEt.parseMinDouble(1.0)?.let { diameter ->
                    lengthEt.parseMinDouble(0.1)?.let { length ->
                        val species = speciesSpinner.selectedItem.toString()
                        val quality = qualitySpinner.selectedItem.toString()
                        viewModel.updateWood(diameter, length, species, quality)
                    }
                }
            }

            // The adapters must be set before loadWood runs, because showWood casts them and looks
            // up positions in them.
            qualitySpinner.adapter = ArrayAdapter(context,
                    android.R.layout.simple_spinner_dropdown_item, viewModel.qualityOptions)

            speciesSpinner.adapter = ArrayAdapter(context,
                    android.R.layout.simple_spinner_dropdown_item, viewModel.speciesOptions)
        }

        viewModel.loadWood(woodId)

        return binding.root
    }

    /**
     * Picks each spinner entry by matching its text to the stored value, then fills the text
     * fields. The trailing Unit gives the run block the interface's return type.
     */
    override fun showWood(wood: Wood) = binding.run {
        (qualitySpinner.adapter as ArrayAdapter<String>)
                .getPosition(wood.quality).let { qualitySpinner.setSelection(it) }
        (speciesSpinner.adapter as ArrayAdapter<String>)
                .getPosition(wood.species).let { speciesSpinner.setSelection(it) }
        diameterEt.setText(wood.diameter.toString())
        lengthEt.setText(wood.length.toString())
        idText.setText(woodId)
        Unit
    }

    /**
     * Unlike showMessage, this closes the dialog after the toast.
     */
    override fun showError(resId: Int) {
        showToast(resId)
        dismiss()
    }

    override fun showMessage(resId: Int) = showToast(resId)
}
