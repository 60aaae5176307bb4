package o

/**
 * The additional-data download under the worker's name: the provisioning check
 * (DeviceConfigRepository, logged as AdditionalDataRepositoryImpl) downloads the device instance
 * id and the symmetric keys that are not stored yet; false when a download failed.
 */
typealias AdditionalDataRepository = ProvisioningChecker
