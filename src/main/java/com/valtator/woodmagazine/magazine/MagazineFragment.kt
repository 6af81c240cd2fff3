/*
 * Runs the wood magazine screen. Tabs switch between the stock list, on the first tab, and sale
 * mode, and the view model's listVisible flag records which one is active. A single search field
 * serves both modes: it looks a wood up by id in the list, or adds that id to the sale. The
 * summary button syncs the sale woods and opens the sale screen. The view model calls back through
 * MagazineView for delete confirmation, editing, table headers and opening a generated PDF or CSV
 * file.
 */
package com.valtator.woodmagazine.magazine

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.binding.MagazineBinding
import com.valtator.woodmagazine.salesummary.SaleFragment
import com.mp.apptools.base.addFragment
import com.mp.apptools.base.getViewModelForView
import com.mp.apptools.base.showDialog
import com.mp.apptools.base.showToast
import com.mp.apptools.views.isBlank
import com.mp.apptools.views.textString
import java.io.File
import kotlin.LazyThreadSafetyMode.NONE

class MagazineFragment : Fragment(), MagazineView {

    private lateinit var binding: MagazineBinding
    /**
     * Built on first access without locking; the first access happens during inflation.
     */
    private val viewModel: MagazineVM
            by lazy(NONE) { getViewModelForView(this, MagazineVM::class) }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = MagazineBinding.inflate(inflater, container, false)
                .apply { setViewModel(viewModel) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The list is shown only on the first tab
                viewModel.listVisible.set(tab?.position == 0)
            }
        })
        // Set directly, because the listener is not called for the tab that is already selected
        // when it is added.
        viewModel.listVisible.set(true)

        binding.searchButton.setOnClickListener {
            // Blank input is ignored and shows no message.
            if (!binding.searchEditText.isBlank()) {
                val searchText = binding.searchEditText.textString()
                if (viewModel.listVisible.get()) {
                    // In list mode, a wood that is already on sale is refused with a toast before
                    // any lookup.
                    if (viewModel.isOnSale(searchText)) {
                        showToast(R.string.wood_already_on_list)
                        return@setOnClickListener
                    }
                    viewModel.showWoodById(searchText)
                } else {
                    // On any tab other than the first, the entered id goes straight to the sale.
                    viewModel.addWoodToSale(searchText)
                }
            }
        }
        binding.summaryBtnText.setOnClickListener {
            // An empty sale list stops here, so the sale screen is not opened from this button
            // with nothing on it.
            if (viewModel.saleItems.isEmpty()) {
                showToast(R.string.list_is_empty)
                return@setOnClickListener
            }

            // The sync runs before the sale fragment is added, and the fragment is added only when
            // the host activity is MainActivity.
            viewModel.syncWoodsToSale()

            (activity as? MainActivity)?.let { it.addFragment(SaleFragment(), R.id.container, true) }
        }
    }

    override fun showError(resId: Int) {
        showToast(resId)
        // Clears the search field after the error toast.
        binding.searchEditText.setText("")
    }

    /**
     * Deletes only when Yes is pressed, and No just dismisses. The message is the prompt text
     * followed directly by the wood id. Nothing is shown if the fragment has no context.
     */
    override fun confirmDelete(item: MagazineItem) {
        context?.let {
            AlertDialog.Builder(it, R.style.AlertDialogStyle)
                    .setTitle(R.string.delete)
                    .setIcon(R.drawable.ic_delete_big)
                    .setMessage("${getString(R.string.sure_to_delete)}${item.wood.woodId}?")
                    .setPositiveButton(R.string.yes, { _, _ -> viewModel.deleteItem(item) })
                    .setNegativeButton(R.string.no, { d, _ -> d.dismiss() })
                    .show()
        }
    }

    override fun openEditDialog(woodId: String) {
        // Shown under a fixed tag and only while the fragment is attached to an activity.
        activity?.let { it.showDialog(EditWoodDialog.newInstance(woodId), "EditWoodDialogFragment") }
    }

    /**
     * Returns six column titles, resolved from string resources in this fixed order.
     */
    override fun getHeaders() = listOf(
            R.string.id, R.string.diameter, R.string.length,
            R.string.species, R.string.quality, R.string.thickness
    ).map { getString(it) }.toTypedArray()

    override fun showMessage(resId: Int) = showToast(resId)

    /**
     * The flag picks the MIME type, PDF or CSV. If no installed app handles that type, a toast
     * reports it and startActivity does not crash the screen.
     */
    override fun showGeneratedFile(file: File, isPdf: Boolean) {
        showToast(R.string.generated_successfully)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(file), if (isPdf) "application/pdf" else "text/csv")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(R.string.missing_application)
            e.printStackTrace()
        }
    }
}
