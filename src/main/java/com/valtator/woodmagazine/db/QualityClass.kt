package com.valtator.woodmagazine.db

/**
 * Deleting by name compares this field exactly; new entries start with id 0.
 */
data class QualityClass(var name: String, var id: Long = 0)
