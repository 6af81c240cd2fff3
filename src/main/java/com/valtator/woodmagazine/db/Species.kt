package com.valtator.woodmagazine.db

/**
 * deleteSpeciesByName matches this name exactly; new entries start with id 0.
 */
data class Species(var name: String, var id: Long = 0)
