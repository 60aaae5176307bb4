/*
 * Adapts each CompassDataSource call to an NFC card. It connects through NfcCardScanner, builds a
 * profile, program or authentication manager from the connection's tag and SAM crypto interface,
 * and delegates the call to that manager. Program calls turn the string program id into a UUID
 * with UuidConverter first. Record reads throw PartialReadException when fewer records come back
 * than were asked for. Nothing is cached between calls, so every call, and every element of the
 * hash loops, scans the card again.
 */
package app

import com.dramevik.compass.error.CompassError
import com.dramevik.compass.sdk.AuthenticationManager
import com.dramevik.compass.sdk.ProfileManager
import com.dramevik.compass.sdk.ProgramManager
import com.dramevik.compass.sdk.data.BiometricHash
import com.dramevik.compass.sdk.data.CompassProgram
import com.dramevik.compass.sdk.data.ProfileDataRecord
import com.dramevik.compass.sdk.data.ProgramDataRecord
import com.dramevik.compass.sdk.data.Sva
import com.dramevik.compass.sdk.data.SvaEntry
import com.dramevik.compass.sdk.data.SvaOperationData
import com.dramevik.compass.sdk.data.SvaOperationResult
import com.sylatix.compass.data.datasource.local.exception.PartialReadException
import com.sylatix.compass.data.model.NfcConnectionStatus
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.AppLogger
import o.CompassDataSource
import o.NfcCardScanner
import o.NfcConnection

class CardDataSourceImpl(
    private val cardManagersFactory: CardManagersFactory,
    private val cardScanner: NfcCardScanner
) : CompassDataSource {

    private val dataSourceTag = "CardDataSource"
    private val connectionErrorMessage = "Card connection Error"

    // Scans the card, retrying up to `counter` more times while the connection fails.
    private suspend fun readCard(counter: Int): NfcConnection {
        // Counts the retries left. With readCard(3), connect runs at most four times: one first
        // attempt plus three retries.
        var r = counter
        var text = cardScanner.connect()
        // Stops at the first status that is not FAILED, or once r reaches 0.
        while (text.nfcConnectionStatus == NfcConnectionStatus.FAILED && r > 0) {
            AppLogger.log(dataSourceTag, connectionErrorMessage)
            r--
            text = cardScanner.connect()
        }
        // Any status other than FAILED is returned as-is. The manager getters then dereference tag
        // and samCryptoInterface with !!, which throws a NullPointerException if either is null.
        return if (text.nfcConnectionStatus != NfcConnectionStatus.FAILED) {
            text
        } else {
            // This is a plain Exception, not a CompassError, so callers that catch only the
            // declared types will not catch a connection that failed every attempt.
            throw Exception(connectionErrorMessage)
        }
    }

    @Throws(CompassError::class)
    override suspend fun readProfile() {
        getProfileManager().createProfile()
    }

    @Throws(CompassError::class, PartialReadException::class)
    override suspend fun readProfileRecords(dataRecords: List<ProfileDataRecord>): List<ProfileDataRecord> {
        // The result is compared only by size against the request. Asking for 5 records and
        // getting 3 back throws PartialReadException(5, 3).
        val nonNullDataRecords = getProfileManager().readProfileData(dataRecords)

        // Only the counts are checked, not which records came back.
        if (dataRecords.size == nonNullDataRecords.size) {
            return nonNullDataRecords
        }

        throw PartialReadException(dataRecords.size, nonNullDataRecords.size)
    }

    @Throws(CompassError::class)
    override suspend fun storeProfileData(dataRecords: List<ProfileDataRecord>): List<ProfileDataRecord> {
        return getProfileManager().storeProfileData(dataRecords)
    }

    @Throws(CompassError::class)
    override suspend fun verifyPin(pin: String) {
        getAuthenticationManager().verifyPin(pin)
    }

    @Throws(CompassError::class)
    override suspend fun createPin(pin: String) {
        getAuthenticationManager().createPin(pin)
    }

    @Throws(CompassError::class)
    override suspend fun setHashes(hashMap: Map<IIDAdvanceModalityType, ByteArray>) {
        // Each map entry becomes a BiometricHash holding the bytes, plus a hash type and index
        // derived from the modality key.
        val hashesList: List<BiometricHash> = hashMap.map {
            BiometricHash(it.value, it.key.toHashType(), it.key.toHashIndex())
        }

        // A fresh profile manager is obtained for every hash.
        hashesList.forEach { getProfileManager().setHash(it) }
    }

    @Throws(CompassError::class)
    override suspend fun getHashes(hashes: List<IIDAdvanceModalityType>): Map<IIDAdvanceModalityType, ByteArray> {
        // Each modality is looked up by its hash index. The !! on hash throws a
        // NullPointerException when no hash is stored at that index. Duplicate modalities in the
        // input end up as one key.
        return hashes.associateWith { biometricType ->
            getProfileManager().getHashByIndex(biometricType.toHashIndex()).hash!!
        }
    }

    @Throws(CompassError::class)
    override suspend fun getHashesByType(hashes: List<IIDAdvanceModalityType>): Map<IIDAdvanceModalityType, ByteArray> {
        // Unlike getHashes, this looks up by hash type and returns a partial map instead of
        // throwing.
        val hashesByType = mutableMapOf<IIDAdvanceModalityType, ByteArray>()
        hashes.forEach { biometricType ->
            val hashData = getProfileManager().getHashByType(biometricType.toHashType())
            // Types without a stored hash are left out of the result.
            if (!hashData.isNullOrEmpty() && hashData[0].hash != null) {
                // Only the first entry returned for a type is used, even when the list holds
                // several.
                hashesByType[biometricType] = hashData[0].hash
            }
        }
        return hashesByType
    }

    @Throws(CompassError::class)
    override suspend fun readPrograms(): List<CompassProgram> {
        // The !! turns a null program list into a NullPointerException instead of an empty list.
        return getProgramManager().getProgramList()!!
    }

    @Throws(CompassError::class)
    override suspend fun saveProgram(program: CompassProgram) {
        getProgramManager().createProgram(program)
    }

    @Throws(CompassError::class, PartialReadException::class)
    override suspend fun readProgramData(
        programId: String, dataRecords: List<ProgramDataRecord>
    ): List<ProgramDataRecord> {
        // Same all-or-nothing rule as readProfileRecords. Any shortfall in the returned count
        // raises PartialReadException.
        val nonNullDataRecords =
            getProgramManager().readProgramData(UuidConverter.toUuid(programId), dataRecords)

        if (dataRecords.size == nonNullDataRecords.size) {
            return nonNullDataRecords
        }

        throw PartialReadException(dataRecords.size, nonNullDataRecords.size)
    }

    @Throws(CompassError::class)
    override suspend fun storeProgramData(
        programId: String, dataRecords: List<ProgramDataRecord>
    ): List<ProgramDataRecord> {
        // Program-scoped calls convert the id through UuidConverter on every call. A malformed id
        // fails there, after the card has already been scanned.
        return getProgramManager().storeProgramData(UuidConverter.toUuid(programId), dataRecords)
    }

    @Throws(CompassError::class)
    override suspend fun readSvaList(programId: String): List<SvaEntry> {
        return getProgramManager().getSvaList(UuidConverter.toUuid(programId))
    }

    @Throws(CompassError::class)
    override suspend fun saveSva(programId: String, sva: Sva) {
        getProgramManager().createSVA(UuidConverter.toUuid(programId), sva)
    }

    @Throws(CompassError::class)
    override suspend fun readSva(programId: String, svaProtocol: String): SvaEntry {
        return getProgramManager().readSVA(UuidConverter.toUuid(programId), svaProtocol)
    }

    @Throws(CompassError::class)
    override suspend fun svaOperation(
        programId: String, operationData: SvaOperationData
    ): SvaOperationResult {
        return getProgramManager().svaOperation(UuidConverter.toUuid(programId), operationData)
    }

    private suspend fun getProfileManager(): ProfileManager {
        // Allows 3 retries after the first connect. Any connection failure surfaces from here,
        // before a manager exists.
        val readCard = readCard(3)
        return cardManagersFactory.createProfileManager(
            readCard.tag!!, readCard.samCryptoInterface!!
        )
    }

    private suspend fun getProgramManager(): ProgramManager {
        // Scans the card again, even when called in the same operation as another manager.
        val readCard = readCard(3)
        return cardManagersFactory.createProgramManager(
            readCard.tag!!, readCard.samCryptoInterface!!
        )
    }

    private suspend fun getAuthenticationManager(): AuthenticationManager {
        // PIN checks and creation go through a manager built from this fresh scan.
        val readCard = readCard(3)
        return cardManagersFactory.createAuthenticationManager(
            readCard.tag!!, readCard.samCryptoInterface!!
        )
    }
}
