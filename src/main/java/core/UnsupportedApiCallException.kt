/*
 * Keeps six collaborators, from the blacklist consumer device repository to the registration
 * methods, as private constructor properties; the class declares no other members.
 */
package core

import o.BlacklistConsumerDeviceRepository
import o.ConsentDataSource
import o.CryptoProvider
import o.DeviceFacts
import o.RegistrationMethods

class UnsupportedApiCallException(
    private val blacklistConsumerDeviceRepository: BlacklistConsumerDeviceRepository,
    private val deviceFacts: DeviceFacts,
    private val connectionRepository: ConnectionRepository,
    private val consentDataSource: ConsentDataSource,
    private val cryptoProvider: CryptoProvider,
    private val registrationMethods: RegistrationMethods
)
