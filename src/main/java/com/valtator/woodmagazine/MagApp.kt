/*
 * Builds the Dagger application component on startup and keeps it in a companion field that
 * screens read through getComponent(). Reading it before onCreate has run throws, because the
 * field is lateinit.
 */
package com.valtator.woodmagazine

import android.content.Context
import android.os.StrictMode
import android.support.multidex.MultiDex
import com.valtator.woodmagazine.di.AppModule
import com.valtator.woodmagazine.di.AppComponent
import com.valtator.woodmagazine.di.DaggerAppComponent
import com.mp.apptools.base.BaseApplication

class MagApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        component = DaggerAppComponent.builder()
                .appModule(AppModule(this)).build()
        component.inject(this)
        setupLifecycle(this)
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate.
        MultiDex.install(this)
    }

    companion object
    {
        private lateinit var component: AppComponent

        fun getComponent(): AppComponent = component
    }
}
