/*
 * Immutable value holder whose four fields all have defaults.
 */
package com.valtator.woodmagazine.db

class UserData(val init: Long = 0,
			   val registered: Boolean = false,
			   val isin: String? = null,
			   val appVersion: Int = 0)
