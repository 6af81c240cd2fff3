/*
 * Singleton-scoped Dagger component built from AppModule. It fills the @Inject fields of the
 * application, the main, login and splash activities and RegisterFragment, and exposes the MagApp
 * instance.
 */
package com.valtator.woodmagazine.di

import com.valtator.woodmagazine.MagApp
import com.valtator.woodmagazine.MainActivity
import com.valtator.woodmagazine.register.RegisterFragment
import com.valtator.woodmagazine.login.LoginActivity
import com.valtator.woodmagazine.splash.SplashActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AppModule::class))
interface AppComponent {

    fun inject(app: MagApp)

    val app: MagApp

    fun inject(activity: MainActivity)

    fun inject(fragment: RegisterFragment)

    fun inject(activity: LoginActivity)

    fun inject(activity: SplashActivity)

}
