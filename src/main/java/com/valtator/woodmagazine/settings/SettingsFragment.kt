/*
 * Settings menu with two buttons that open the quality and species management screens in the
 * activity's container view.
 */
package com.valtator.woodmagazine.settings

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valtator.woodmagazine.R
import com.mp.apptools.base.addFragment

class SettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.manageQualitiesBtn).setOnClickListener {
            // Each click builds a new fragment instance. The call is skipped while the fragment is
            // detached, because activity is then null.
            activity?.addFragment(QualitiesFragment(), R.id.container, true)
        }

        view.findViewById<TextView>(R.id.manageSpeciesBtn).setOnClickListener {
            activity?.addFragment(SpeciesFragment(), R.id.container, true)
        }
    }
}
