package core

import com.sylatix.it2.data.model.IT2AuxiliaryData
import com.sylatix.it2.data.model.IT2ConfigurationData
import com.sylatix.it2.external.IT2PersistenceProvider
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

class IT2PersistenceProviderImpl(
    private val dataConfigurationsSource: DataConfigurationsSource,
    private val auxiliaryConfigDataSource: AuxiliaryConfigDataSource
): IT2PersistenceProvider {

    /**
     * Looks up the config by the enum names of modality and vendor. displayName and label are
     * lowercased; all other fields are copied as they are.
     */
    override fun getIT2Configuration(modality: Modality, vendor: Vendor): IT2ConfigurationData =
        dataConfigurationsSource.findConfig(modality.name, vendor.name)?.run {
            IT2ConfigurationData(
                priority = configuration.priority,
                sortOrder = configuration.sortOrder,
                modalityCode = configuration.modalityCode,
                threshold = configuration.threshold,
                displayName = configuration.displayName.lowercase(),
                label = configuration.label.lowercase(),
                slot = configuration.slot,
                name = configuration.name,
                keyValue = configuration.keyValue,
                readRate = configuration.readRate,
                writeRate = configuration.writeRate,
                gain = configuration.gain,
                enabled = configuration.enabled,
                active = configuration.active
            )
        }.also {
            // Runs before the elvis operator, so a missing config is logged first and then raises
            // IllegalStateException.
            if(it == null) Logger.error("IT2PersistenceProviderImpl",
                "Config Data not Found: Modality = ${modality.name} Vendor: ${vendor.name}")
        } ?: throw IllegalStateException("IT2 Config not found: Modality = ${modality.name} Vendor: ${vendor.name}")

    /**
     * A missing auxiliary entry is logged, then raises IllegalStateException, in the same way as
     * the configuration lookup.
     */
    override fun getIT2AuxiliaryData(configId: String): IT2AuxiliaryData =
        auxiliaryConfigDataSource.findById(configId)?.run {
            IT2AuxiliaryData(
                key = this.key,
                value = this.value
            )
        }.also {
            if(it == null) Logger.error("IT2PersistenceProviderImpl",
                "Auxiliary Data not Found: Config Id = $configId")
        } ?: throw IllegalStateException("IT2 Auxiliary Config not found. Config Id: $configId")

    companion object
}
