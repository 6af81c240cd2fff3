/*
 * Shows the archive list: it inflates the binding, gives it the ArchivesVM, and passes the view
 * model's request to open a document summary on to MainActivity.
 */
package com.valtator.woodmagazine.archives

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.binding.FragmentArchivesBinding
import com.mp.apptools.base.getViewModelForView

class ArchivesFragment : Fragment(), ArchivesView {

    /**
     * Created on first access in onCreateView; there is no locking because only the main thread
     * touches it.
     */
    private val viewModel: ArchivesVM by lazy(LazyThreadSafetyMode.NONE) {
        getViewModelForView(this, ArchivesVM::class)
    }
    private lateinit var binding: FragmentArchivesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentArchivesBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing when the host activity is not a MainActivity.
     */
    override fun showDocumentSummary() {
        (activity as? MainActivity)?.showDocumentSummary()
    }
}
