package com.valtator.woodmagazine.login

/**
 * Callbacks LoginVM uses to set the title, show messages and navigate.
 */
interface LoginView {
    fun showTitle(titleRes: Int)
    fun showMessage(messageRes: Int)
    fun navigateToMain()
}
