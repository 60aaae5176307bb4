/*
 * Converts between ProgramDataPayload and the SDK's ProgramDataRecord in both directions, keeping
 * position and data.
 */
package o

import com.dramevik.compass.sdk.data.ProgramDataRecord

object ProgramDataRecordMapper {
    @JvmStatic
    fun toProgramDataRecord(input: ProgramDataPayload): ProgramDataRecord {
        // Every record gets the fixed "DFB1" string and false, and the payload's executionError is
        // not carried over.
        return ProgramDataRecord("DFB1", input.positionInList, false, input.data)
    }

    @JvmStatic
    fun toProgramDataPayload(output: ProgramDataRecord): ProgramDataPayload {
        return ProgramDataPayload(
            positionInList = output.positionInList,
            data = output.data,
            executionError = ExecutionErrorMapper.toFailure(output.executionError),
        )
    }
}
