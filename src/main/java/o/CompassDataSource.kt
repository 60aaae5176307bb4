/*
 * Declares suspending storage operations for programs, program data records, SVA entries, profile
 * records, the PIN and per-modality hashes. Every method declares CompassError, and the two record
 * reads also declare PartialReadException. Store and read calls take a list of records and return
 * a list of records.
 */
package o

import com.dramevik.compass.error.CompassError
import com.dramevik.compass.sdk.data.CompassProgram
import com.dramevik.compass.sdk.data.ProfileDataRecord
import com.dramevik.compass.sdk.data.ProgramDataRecord
import com.dramevik.compass.sdk.data.Sva
import com.dramevik.compass.sdk.data.SvaEntry
import com.dramevik.compass.sdk.data.SvaOperationData
import com.dramevik.compass.sdk.data.SvaOperationResult
import com.sylatix.compass.data.datasource.local.exception.PartialReadException
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

interface CompassDataSource {
    @Throws(CompassError::class)
    suspend fun saveProgram(program: CompassProgram)
    @Throws(CompassError::class)
    suspend fun readPrograms(): List<CompassProgram>
    @Throws(CompassError::class)
    suspend fun storeProgramData(programId: String, dataRecords: List<ProgramDataRecord>): List<ProgramDataRecord>
    @Throws(CompassError::class)
    suspend fun saveSva(programId: String, sva: Sva)
    @Throws(CompassError::class)
    suspend fun svaOperation(programId: String, operationData: SvaOperationData): SvaOperationResult
    @Throws(CompassError::class)
    suspend fun createPin(pin: String)
    @Throws(CompassError::class)
    suspend fun readSvaList(programId: String): List<SvaEntry>
    @Throws(CompassError::class)
    suspend fun readSva(programId: String, svaProtocol: String): SvaEntry
    /**
     * Unlike the store call, this read also declares PartialReadException, so callers must handle
     * it as well as CompassError.
     */
    @Throws(CompassError::class, PartialReadException::class)
    suspend fun readProgramData(programId: String, dataRecords: List<ProgramDataRecord>): List<ProgramDataRecord>
    @Throws(CompassError::class)
    suspend fun storeProfileData(dataRecords: List<ProfileDataRecord>): List<ProfileDataRecord>
    @Throws(CompassError::class, PartialReadException::class)
    suspend fun readProfileRecords(dataRecords: List<ProfileDataRecord>): List<ProfileDataRecord>
    /**
     * Hashes are keyed by modality type, and each type maps to one byte array.
     */
    @Throws(CompassError::class)
    suspend fun setHashes(hashMap: Map<IIDAdvanceModalityType, ByteArray>)

    @Throws(CompassError::class)
    suspend fun getHashes(hashes: List<IIDAdvanceModalityType>): Map<IIDAdvanceModalityType, ByteArray>

    /**
     * Has the same parameter and return types as getHashes: it takes a list of modality types and
     * returns hashes keyed by those types.
     */
    @Throws(CompassError::class)
    suspend fun getHashesByType(hashes: List<IIDAdvanceModalityType>): Map<IIDAdvanceModalityType, ByteArray>
    @Throws(CompassError::class)
    suspend fun readProfile()
    @Throws(CompassError::class)
    suspend fun verifyPin(pin: String)
}
