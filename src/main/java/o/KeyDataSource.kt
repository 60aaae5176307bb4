package o

/**
 * The device's four symmetric keys as the provisioning check reads and saves them, under the names
 * the secure settings keep them (as ConfigurationDataRepositoryImpl stores them on activation).
 */
class KeyDataSource(private val settings: SecureSettingsStore) {
    fun getEncryptionKey(): String = settings.cpProfileSymmetricKey

    fun getDataIntegrityKey(): String = settings.cpProfileDataIntegritySymmetricKey

    fun getPasscodeKey(): String = settings.passcodeHashSymmetricKey

    fun getLogEncryptionKey(): String = settings.loggingSymmetricKey

    fun saveEncryptionKey(key: String) {
        settings.cpProfileSymmetricKey = key
    }

    fun saveDataIntegrityKey(key: String) {
        settings.cpProfileDataIntegritySymmetricKey = key
    }

    fun savePasscodeKey(key: String) {
        settings.passcodeHashSymmetricKey = key
    }

    fun saveLogEncryptionKey(key: String) {
        settings.loggingSymmetricKey = key
    }
}
