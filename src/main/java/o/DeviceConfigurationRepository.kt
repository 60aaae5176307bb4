package o

/** The device configuration repository (the stored device configuration: alias device id, MA Compass GUID) stands as IssuerName. */
typealias DeviceConfigurationRepository = IssuerName
