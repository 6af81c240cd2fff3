/*
 * Removal by name, implemented by QualitiesVM and SpeciesVM.
 */
package com.valtator.woodmagazine.settings

interface ItemDeleter {
    fun delete(name: String)
}
