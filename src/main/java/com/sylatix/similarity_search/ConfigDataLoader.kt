/*
 * Defers loading configuration data for one modality and vendor until invoked, returning whatever
 * the factory's file data provider gives back.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

internal class ConfigDataLoader(
    private val service: TimedSearchFactory,
    private val modality: Modality,
    private val vendor: Vendor
) : () -> Any? {
    override fun invoke(): Any? {
        return service.fileDataProvider.getConfigData(modality, vendor)
    }
}
