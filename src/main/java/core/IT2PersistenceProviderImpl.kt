/*
 * Builds IT2 configuration and auxiliary data from two sources: the configuration DAO, queried by
 * modality and vendor, and the auxiliary source, queried by config id. When a lookup finds
 * nothing, it logs an error and then throws IllegalStateException, so neither method returns null.
 */
package core

import com.sylatix.it2.data.model.IT2AuxiliaryData
import com.sylatix.it2.data.model.IT2ConfigurationData
import com.sylatix.it2.external.IT2PersistenceProvider
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

class IT2PersistenceProviderImpl(
    private val dataConfigurationsSource: o.DataConfigurationsSource,
    private val auxiliaryConfigDataSource: o.WebSocketManager
): IT2PersistenceProvider {

    /**
     * Looks up the config by the enum names of modality and vendor. modality and vendor are
     * lowercased; all other fields are copied as they are.
     */
    override fun getIT2Configuration(modality: Modality, vendor: Vendor): IT2ConfigurationData =
        dataConfigurationsSource.dao.getByModalityAndVendor(modality.name, vendor.name)?.it2Config?.run {
            IT2ConfigurationData(
                dimIn = dimIn,
                dimOut = dimOut,
                dimNb = dimNb,
                threshold = threshold,
                modality = this.modality!!.lowercase(),
                vendor = this.vendor!!.lowercase(),
                version = version,
                components = components!!,
                configId = configId!!,
                discretizerMin = discretizerMin.toDouble(),
                discretizerMax = discretizerMax.toDouble(),
                max4Norm = max4norm,
                normIn = normIn,
                normOut = normOut
            )
        }.also {
            // also only logs; the elvis that follows throws on the same null, so the error is
            // logged before the exception.
            if(it == null) Logger.error("IT2PersistenceProviderImpl",
                "Config Data not Found: Modality = ${modality.name} Vendor: ${vendor.name}")
        } ?: throw IllegalStateException("IT2 Config not found: Modality = ${modality.name} Vendor: ${vendor.name}")

    /**
     * configId is passed through unchanged; a null result is logged and thrown in the same way as
     * the configuration lookup.
     */
    override fun getIT2AuxiliaryData(configId: String): IT2AuxiliaryData =
        auxiliaryConfigDataSource.getConfig(configId)?.run {
            IT2AuxiliaryData(
                auxiliaryData = this.data,
                auxiliaryToken = this.token
            )
        }.also {
            if(it == null) Logger.error("IT2PersistenceProviderImpl",
                "Auxiliary Data not Found: Config Id = $configId")
        } ?: throw IllegalStateException("IT2 Auxiliary Config not found. Config Id: $configId")

    companion object
}
