/*
 * Hosts the navigation drawer and swaps the main content fragment according to the chosen drawer
 * item. onCreate injects dependencies, binds the header model, wires the drawer toggle and the
 * back-stack listener, and on a fresh start selects the magazine item through the same menu path a
 * tap takes. The header model listens only between onResume and onPause.
 */
package com.valtator.woodmagazine

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager.OnBackStackChangedListener
import android.support.v4.content.ContextCompat
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import com.valtator.woodmagazine.archives.ArchivesFragment
import com.valtator.woodmagazine.binding.ActivityMainBinding
import com.valtator.woodmagazine.documentsummary.DocSummaryFragment
import com.valtator.woodmagazine.login.LoginActivity
import com.valtator.woodmagazine.login.isNetworkAvailable
import com.valtator.woodmagazine.magazine.MagazineFragment
import com.valtator.woodmagazine.register.RegisterFragment
import com.valtator.woodmagazine.settings.SettingsFragment
import com.valtator.woodmagazine.stocktaking.StockTakingFragment
import com.mp.apptools.base.addFragment
import com.mp.apptools.base.clearBackStack
import com.mp.apptools.base.enableBluetooth
import com.mp.apptools.inflateBinding

class MainActivity : AppCompatActivity(),
        OnBackStackChangedListener,
        NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    lateinit var headerModel: HeaderModel
    private lateinit var toggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the binding line below, since reading the lateinit
        // headerModel earlier would throw.
        MagApp.getComponent().inject(this)
        binding = inflateBinding<ActivityMainBinding>(R.layout.activity_main)
        binding.headerModel = headerModel
        setSupportActionBar(binding.toolbar)
        toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        toggle.setHomeAsUpIndicator(drawerToggleDelegate!!.themeUpIndicator)
        // Lets the toolbar indicator switch between the drawer icon and the back arrow as
        // fragments are pushed and popped.
        supportFragmentManager.addOnBackStackChangedListener(this)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
        // After recreation the fragment manager restores the existing fragments, so the default
        // item is selected only when there is no saved state.
        if (savedInstanceState == null) {
            selectNavItem(R.id.nav_magazine)
        }
        binding.drawerLayout.openDrawer(Gravity.LEFT)
        // Requests all three permissions at once if any one of them is not yet granted.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    1011)
        }
        enableBluetooth(1100)
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the trial text on each resume, so remaining-day changes made while paused are
        // shown.
        headerModel.startListening()
    }

    override fun onPause() {
        // Pairs with onResume, so the shared state holds no callback from this screen while it is
        // paused.
        headerModel.stopListening()
        super.onPause()
    }

    override fun onBackPressed() {
        // An open drawer closes first, fragments on the back stack are popped next, and only at
        // the root does a dialog ask before finishing.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setMessage(R.string.sure_to_finish)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.yes) { _, _ -> finish() }
                    .setNegativeButton(R.string.no, DISMISS_LISTENER)
                    .show()
        }
    }

    override fun onBackStackChanged() {
        // With entries on the stack the drawer icon becomes an up arrow, and its click goes to
        // onBackPressed so it pops like the back key.
        val canBack = supportFragmentManager.backStackEntryCount > 0
        toggle.setDrawerIndicatorEnabled(!canBack)
        if (canBack) {
            toggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Stays null for logout and for unknown ids, so no fragment is added in those cases.
        var fragment: Fragment? = null
        when (item.itemId) {
            R.id.nav_archives -> {
                fragment = ArchivesFragment()
                setTitle(R.string.archives)
            }
            R.id.nav_logout -> logout()
            R.id.nav_magazine -> {
                fragment = MagazineFragment()
                setTitle(R.string.magazine)
            }
            R.id.nav_register -> {
                fragment = RegisterFragment()
                setTitle(R.string.title_registration)
            }
            R.id.nav_settings -> {
                fragment = SettingsFragment()
                setTitle(R.string.settings)
            }
            R.id.nav_stocktaking -> {
                fragment = StockTakingFragment()
                setTitle(R.string.stocktaking)
            }
        }
        if (fragment != null) {
            addFragment(fragment, R.id.container)
        }
        // Runs for every item, logout included, and returning true marks the item as selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun logout() {
        // Without a network connection logout does nothing: the session is kept and only the
        // drawer closes.
        if (!isNetworkAvailable()) {
            return
        }
        headerModel.clearSession()
        val i = Intent(this, LoginActivity::class.java)
        startActivity(i)
        // Finishing here means pressing back on the login screen does not return to this activity.
        finish()
    }


    /**
     * performIdentifierAction routes the item through the menu, which calls
     * onNavigationItemSelected as if it had been tapped, because this activity is the navigation
     * listener.
     */
    fun selectNavItem(@IdRes itemId: Int) {
        binding.navView.setCheckedItem(itemId)
        binding.navView.menu.performIdentifierAction(itemId, 0)
    }

    fun showArchives() {
        // Clearing the back stack first opens archives at the root, so onBackStackChanged restores
        // the drawer indicator.
        clearBackStack()
        selectNavItem(R.id.nav_archives)
    }

    fun showDocumentSummary() {
        // Unlike drawer navigation, this leaves the title and the checked drawer item unchanged.
        addFragment(DocSummaryFragment(), R.id.container, true)
    }

    private object DISMISS_LISTENER : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) = di.dismiss()
    }
}
