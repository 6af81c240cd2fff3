/*
 * Hosts the document summary screen: it inflates the data-bound layout and hands it the summary
 * view model. It also implements the callbacks that model uses to show toasts, open exported files
 * and label table columns.
 */
package com.valtator.woodmagazine.documentsummary

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valtator.woodmagazine.R
import com.valtator.woodmagazine.binding.DocumentSummaryBinding
import com.mp.apptools.base.getViewModelForView
import com.mp.apptools.base.showToast

import java.io.File

class DocSummaryFragment : Fragment(), DocSummaryView {

    /**
     * Created on first access without locking, which holds only while it is touched from the main
     * thread alone.
     */
    private val viewModel: DocSummaryVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModelForView(this, DocSummaryVM::class)
    }

    lateinit var binding: DocumentSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DocumentSummaryBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun showMessage(resId: Int) {
        showToast(resId)
    }

    override fun openFile(file: File?, pdf: Boolean) {
        showToast(R.string.generated_successfully)
        val path = Uri.fromFile(file)
        val intent = Intent(Intent.ACTION_VIEW)
        // The flag picks the MIME type, so the system offers an app that can show a PDF or a CSV
        // file.
        intent.setDataAndType(path, if (pdf) "application/pdf" else "text/csv")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(R.string.missing_application)
            e.printStackTrace()
        }
    }

    /**
     * Built anew on every access; the order must match the six columns written for each wood in
     * both the CSV and PDF exports.
     */
    override val headers: Array<String>?
        get() = listOf(R.string.id, R.string.diameter, R.string.length, R.string.species, R.string.quality, R.string.thickness)
            .map { getString(it) }.toTypedArray()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
