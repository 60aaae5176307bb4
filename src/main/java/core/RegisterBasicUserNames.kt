package core

import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import o.ConsumerDeviceProfile
import o.CpAccountDataSource
import o.CpIdGenerator
import o.ProgramConfigurationRepository
import o.UserProfileRepository
import o.WebSocketMessage

/*
 * The names the basic registration (RegisterBasicUserUseCase) gives the kernel's stores and tools, each handed on
 * to the member that does the work.
 */

/** The basic registration's checks of a request ([validator]): the program's configuration and the QR profile given. */
class GroupTypeHolder(programConfigurationRepository: ProgramConfigurationRepository) {
    val validator: Lazy<BasicRegistrationChecks> = lazy { BasicRegistrationChecks(programConfigurationRepository) }
}

class BasicRegistrationChecks(val programConfigurationRepository: ProgramConfigurationRepository) {
    /** A QR form factor's request must carry its CP user profile (200 when null or empty). */
    fun checkQrProfile(qrCpUserProfile: ByteArray?): ValidationResult =
        if (qrCpUserProfile == null || qrCpUserProfile.isEmpty()) {
            ValidationResult(200, "QrCpUserProfile is null or empty")
        } else {
            ValidationResult()
        }
}

/** The rID of an account in a program (UserProfileRepository.generateAccountId's). */
fun CpIdGenerator.encode(cpAccountId: String, programId: String?): String =
    buildAccountKey(cpAccountId, requireNotNull(programId))

/** A QR code's CP user profile (its integrity checked and decrypted), as the basic registration reads it. */
fun app.CpUserProfileParser.parse(qrCpUserProfile: ByteArray?): ConsumerDeviceProfile =
    parseProfile(requireNotNull(qrCpUserProfile))

val ConsumerDeviceProfile.accountId: String
    get() = cpAccountId

/** The cloud's profile held on the device for [rid]. */
fun WebSocketMessage.AccountStore.findRemote(rid: String): RemoteCPAccountEntity? = getEntityByRid(rid)

/** The local account one of whose metadata rows holds [rid] (the DAO's join; both stored encrypted). */
fun CpAccountDataSource.findByRid(rid: String): CPAccountEntity? =
    dao.getCPAccountEntityFromRid(contentCryptoService.encrypt(rid))
        ?.let { getByAccountIdentifier(contentCryptoService.decrypt(it.accountIdentifier)) }

/** The local account of [cpAccountId]. */
fun CpAccountDataSource.findAccount(cpAccountId: String): CPAccountEntity? = getByAccountIdentifier(cpAccountId)

/** [rid] added to the account of [cpAccountId] for the program (a metadata row). */
fun UserProfileRepository.addRelationship(cpAccountId: String, programId: String?, accountIdentifier: String?, rid: String) =
    saveMetadata(cpAccountId, requireNotNull(programId), accountIdentifier, rid)

/** A new local account in the program with its rID. */
fun UserProfileRepository.createProfile(
    cpAccountId: String,
    bioTokenVaultId: String?,
    privateGuid: String?,
    programId: String?,
    accountIdentifier: String?,
    rid: String,
    authMethod: o.AuthMethods,
) = insertCpAccount(cpAccountId, bioTokenVaultId, privateGuid, requireNotNull(programId), accountIdentifier, rid, authMethod)
