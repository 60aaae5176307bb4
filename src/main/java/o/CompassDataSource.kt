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

/**
 * Suspending store for programs, records, SVA entries and modalities. Every call may throw
 * CompassError.
 */
internal interface CompassDataSource {
    @Throws(CompassError::class)
    suspend fun saveProgram(program: CompassProgram)
    @Throws(CompassError::class)
    suspend fun listPrograms(): List<CompassProgram>
    /**
     * Keyed by sdid, like the SVA methods. Returns the list of updated records.
     */
    @Throws(CompassError::class)
    suspend fun updateProgramRecords(sdid: String, records: List<ProgramDataRecord>): List<ProgramDataRecord>
    @Throws(CompassError::class)
    suspend fun saveSva(sdid: String, svaModel: Sva)
    @Throws(CompassError::class)
    suspend fun runSvaOperation(sdid: String, svaOperationData: SvaOperationData): SvaOperationResult
    @Throws(CompassError::class)
    suspend fun deleteSva(sdid: String)
    /**
     * Both the list and each entry in it may be null.
     */
    @Throws(CompassError::class)
    suspend fun readSvaEntries(sdid: String): List<SvaEntry?>?
    @Throws(CompassError::class)
    suspend fun readSvaEntry(sdid: String, key: String): SvaEntry?
    @Throws(CompassError::class, PartialReadException::class)
    suspend fun fetchProgramRecords(sdid: String, tppsMessages: List<ProgramDataRecord?>?): List<ProgramDataRecord>
    @Throws(CompassError::class)
    suspend fun saveProfileRecords(tppsMessages: List<ProfileDataRecord?>?): List<ProfileDataRecord>
    /**
     * Besides CompassError, this may throw PartialReadException, as fetchProgramRecords also can.
     */
    @Throws(CompassError::class, PartialReadException::class)
    suspend fun fetchProfileRecords(tppsMessages: List<ProfileDataRecord?>?): List<ProfileDataRecord>
    /**
     * The map, its keys and its values may all be null.
     */
    @Throws(CompassError::class)
    suspend fun saveModalities(iidModalities: Map<IIDAdvanceModalityType?, ByteArray?>?)

    /**
     * Takes a list of types and returns a non-null map keyed by type.
     */
    @Throws(CompassError::class)
    suspend fun writeModalities(modalities: List<IIDAdvanceModalityType>): Map<IIDAdvanceModalityType, ByteArray>

    /**
     * The result maps each requested type to its bytes, with no nulls.
     */
    @Throws(CompassError::class)
    suspend fun readModalities(types: List<IIDAdvanceModalityType>): Map<IIDAdvanceModalityType, ByteArray>
    @Throws(CompassError::class)
    suspend fun clearPrograms()
    @Throws(CompassError::class)
    suspend fun deleteProgramRecords(sdid: String)
}
