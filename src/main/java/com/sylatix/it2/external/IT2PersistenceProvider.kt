package com.sylatix.it2.external

import com.sylatix.it2.data.model.IT2AuxiliaryData
import com.sylatix.it2.data.model.IT2ConfigurationData
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * IT2PersistenceProvider is responsible for handling the persistence for configuration and auxiliary data.
 */
interface IT2PersistenceProvider {

    /**
     * Retrieves configuration data for a given modality and vendor.
     *
     * @param modality The modality type.
     * @param vendor The vendor.
     * @return The corresponding IT2ConfigurationData.
     */
    fun getIT2Configuration(
        modality: Modality,
        vendor: Vendor
    ): IT2ConfigurationData

    /**
     * Retrieves auxiliary data for a given configuration.
     *
     * @param configId The configuration ID.
     * @return The corresponding IT2AuxiliaryData.
     */
    fun getIT2AuxiliaryData(configId: String): IT2AuxiliaryData
}
