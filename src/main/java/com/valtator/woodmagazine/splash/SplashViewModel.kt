/*
 * Holds the RegisterModule that SplashActivity uses for its auth check.
 */
package com.valtator.woodmagazine.splash

import com.valtator.woodmagazine.register.RegisterModule

class SplashViewModel(val rm: RegisterModule)
