/*
 * Wraps a CardDataSource as a repository in which every call returns an ApiResult: each method
 * calls the data source, maps between entity types and card types, and turns a thrown CompassError
 * into a logged failure through toErrorInfo. Profile data is stored as tagged records, where DF11
 * at position 0 holds serialized AdditionalData whose count gives the number of row records stored
 * at DF11 positions 1 to count. readProfile reads the header tags and the first five rows, then
 * trims or extends the rows to that count, while writeProfile and updateDeltaProfile send header,
 * DF11 0 and rows in one storeProfileData call. updateProfile needs createProfile to succeed
 * first, and resetProfile reads the profile to learn how many rows to blank.
 */
package o

import com.dramevik.compass.error.CompassError
import com.dramevik.compass.sdk.data.ProfileDataRecord
import com.dramevik.compass.sdk.data.SvaOperationData
import com.dramevik.compass.util.convertor.Hex
import com.sylatix.compass.data.datasource.local.exception.PartialReadException
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.ApiResult.Failure
import o.ApiResult.Success
import java.security.SecureRandom
import o.ApiResult as Result

class CardRepositoryImpl(private val cardDataSource: CardDataSource) : CardRepository {

    companion object {
        private const val TAG = "CardRepositoryImpl"
        /**
         * One shared generator for the whole class supplies the random value placed in every
         * SvaOperationData.
         */
        private val secureRandom = SecureRandom()
    }

    private val errorMessage = "Read consumer device id failed"

    /**
     * Only calls readProfile on the data source and discards what it returns, so success means the
     * card answered. updateProfile uses this as a gate before writing.
     */
    suspend fun createProfile(): Result<Unit> = try {
        cardDataSource.readProfile()
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in creating profile on card", exception)
        exception.toErrorInfo()
    }

    override suspend fun writeHashes(hashMap: Map<IIDAdvanceModalityType, ByteArray>): Result<Unit> = try {
        cardDataSource.setHashes(hashMap)
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in writing hash on card", exception)
        exception.toErrorInfo()
    }

    override suspend fun readHashesByType(modalities: List<IIDAdvanceModalityType>): Result<Map<IIDAdvanceModalityType, ByteArray>> =
        try {
            val consumerDeviceId = cardDataSource.getHashesByType(modalities)
            Success(consumerDeviceId)
        } catch (exception: CompassError) {
            loge(TAG, "Exception in reading hash by type from card", exception)
            exception.toErrorInfo()
        }

    /**
     * Differs from readHashesByType only in the data source call, getHashes instead of
     * getHashesByType, with the same error mapping.
     */
    override suspend fun readHashesByIndex(modalities: List<IIDAdvanceModalityType>): Result<Map<IIDAdvanceModalityType, ByteArray>> =
        try {
            val consumerDeviceId = cardDataSource.getHashes(modalities)
            Success(consumerDeviceId)
        } catch (exception: CompassError) {
            loge(TAG, "Exception in reading hash by index from card", exception)
            exception.toErrorInfo()
        }

    override suspend fun verifyPasscode(passcode: String): Result<Unit> = try {
        cardDataSource.verifyPin(passcode)
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in verifying passcode", exception)
        exception.toErrorInfo()
    }

    override suspend fun writePasscode(passcode: String): Result<Unit> = try {
        cardDataSource.createPin(passcode)
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in writing passcode on card", exception)
        exception.toErrorInfo()
    }

    /**
     * The record is rebuilt from additionalDataBuilt passed to encodeIn on the fetched data, and
     * is written back as DF11 position 0 only, so rows are untouched.
     */
    override suspend fun updateAuthMethods(
        additionalDataBuilt: AdditionalData,
        additionalDataFetched: AdditionalData
    ): Result<Unit> = try {
        val updatedAdditionalData = additionalDataFetched.encodeIn(additionalDataBuilt)
        val record = ProfileDataRecord("DF11", 0, updatedAdditionalData.serialize())
        cardDataSource.storeProfileData(listOf(record))
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in updating auth methods on card", exception)
        exception.toErrorInfo()
    }

    override suspend fun createProgram(program: ProgramEntity): Result<Unit> = try {
        val compassProgram = program.toCompassProgram()
        cardDataSource.saveProgram(compassProgram)
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in creating program on card", exception)
        exception.toErrorInfo()
    }

    override suspend fun getProgramList(): Result<List<ProgramEntity>> = try {
        val compassProgramList = cardDataSource.readPrograms()
        val mappedPrograms = compassProgramList.map { it.toProgramEntity() }
        logd(TAG, "Program List: $mappedPrograms")
        Success(mappedPrograms)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in getting program list from card", exception)
        exception.toErrorInfo()
    }

    override suspend fun storeProgramData(
        programId: String,
        programDataEntityList: List<ProgramDataEntity>
    ): Result<List<ProgramDataEntity>> = try {
        // The entity list is converted to card types before the call, and the card's answer is
        // converted back, so callers get what the card stored rather than their input.
        val mappedProgramDataEntityList = programDataEntityList.toInternalType()
        val result = cardDataSource.storeProgramData(
            programId,
            mappedProgramDataEntityList
        )
        Success(result.toEntityType())
    } catch (exception: CompassError) {
        loge(TAG, "Exception in storing program data on card", exception)
        exception.toErrorInfo()
    }

    override suspend fun readProgramData(programId: String, programDataEntityList: List<ProgramDataEntity>): Result<List<ProgramDataEntity>> =
        try {
            val mappedProgramDataEntityList = programDataEntityList.toInternalType()
            val result = cardDataSource.readProgramData(programId, mappedProgramDataEntityList)
            Success(result.toEntityType())
        } catch (exception: CompassError) {
            loge(TAG, "Exception in reading program data from card", exception)
            exception.toErrorInfo()
        } catch (e: PartialReadException) {
            partialReadError(e)
        }

    override suspend fun createSva(svaData: SvaDataEntity, programId: String): Result<Unit> = try {
        val mappedSvaData = svaData.svaDataToCompassSva()
        cardDataSource.saveSva(programId, mappedSvaData)
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in creating SAV on card", exception)
        exception.toErrorInfo()
    }

    /**
     * The data source takes programId first and sequenceId second, the reverse of this method's
     * parameter order.
     */
    override suspend fun readSva(sequenceId: String, programId: String): Result<SvaEntity> = try {
        val svaData = cardDataSource.readSva(programId, sequenceId)
        Success(svaData.toCompassSvaType())
    } catch (exception: CompassError) {
        loge(TAG, "Exception in reading SVA from card", exception)
        exception.toErrorInfo()
    }

    override suspend fun readSvaList(programId: String): Result<List<SvaEntity>> = try {
        val svaList = cardDataSource.readSvaList(programId)
        Success(svaList.map { it.toCompassSvaType() })
    } catch (exception: CompassError) {
        loge(TAG, "Exception in reading SVA list from card", exception)
        exception.toErrorInfo()
    }

    override suspend fun svaOperation(
        programId: String,
        svaOperationData: SvaOperationInput,
        challenge: String
    ): Result<SvaOperationOutput> = try {
        // The second argument is a random int from 0 up to but not including 0xFFFF, drawn again
        // for each call.
        val operationData = SvaOperationData(
            svaOperationData.purseType,
            secureRandom.nextInt(0xFFFF),
            challenge,
            svaOperationData.value,
            // The operation is sent as an ASCII digit
            when (svaOperationData.operation) {
                // INCREASE becomes 48, DECREASE becomes 50, and every other operation type becomes
                // 54, the codes of the digits 0, 2 and 6.
                SVAOperationTypeEntity.INCREASE -> '0'.code
                SVAOperationTypeEntity.DECREASE -> '2'.code
                else -> '6'.code
            }
        )
        val operationResult = cardDataSource.svaOperation(programId, operationData)
        // The returned challenge is the caller's own value, not one read from the card; only the
        // cryptogram and transaction count come from the result.
        val responseToUi = SvaOperationOutput(
            operationResult.cryptogram,
            operationResult.transactionCount,
            challenge
        )
        Success(responseToUi)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in SAV Operation", exception)
        exception.toErrorInfo()
    }

    override suspend fun readProfile(): Result<ProfileBuilder> {
        return try {
            // Asks for the four header tags, the additional data at DF11 position 0, and five row
            // ids built with count 5 and start index 1, so one read covers profiles of up to five
            // rows.
            val records = mutableListOf(
                ProfileDataRecord("DF45"),
                ProfileDataRecord("DF46"),
                ProfileDataRecord("C3"),
                ProfileDataRecord("DF47"),
                ProfileDataRecord("DF11", 0)
            ) + generateRecordIds(5, 1)

            val data = cardDataSource.readProfileRecords(records)

            var name: String? = null
            var consumerDeviceEntryId: String? = null
            var cardUsage: CardStatusEntity? = null
            var serialNumber: String = ""
            var additionalData = AdditionalData(ArrayList())
            val profileRows = mutableListOf<String>()

            data.forEach {
                // A record that failed on the card is skipped, leaving that field at its default:
                // null name, id and usage, an empty serial, empty additional data.
                if (it.executionError != null) {
                    return@forEach
                }

                // A record with no type is skipped as well.
                when (it.type ?: return@forEach) {
                    "DF45" -> name = String(it.data)

                    // The consumer device id is stored as one or two 16-byte GUIDs
                    "C3" -> {
                        // A 16-byte value is a single GUID. A 32-byte all-zero value means no id
                        // is set, which matches what resetProfile writes.
                        if (it.data.size == 16) {
                            consumerDeviceEntryId = GuidConverter.toGuidString(it.data)
                        } else if (it.data.contentEquals(ByteArray(32))) {
                            consumerDeviceEntryId = null
                        } else {
                            // For example, 32 bytes whose last 16 are zero give one GUID string
                            // from the first 16, while two non-zero halves give two GUID strings
                            // joined with no separator.
                            val secondHalf = it.data.copyOfRange(16, 32)
                            if (secondHalf.contentEquals(ByteArray(16))) {
                                consumerDeviceEntryId = GuidConverter.toGuidString(it.data.copyOfRange(0, 16))
                            } else {
                                // check throws IllegalStateException, which neither catch clause
                                // below handles, so it reaches the caller.
                                check(it.data.size == 32) { "Private GUID's length wrong. It should be 32" }
                                val first = it.data.copyOfRange(0, 16)
                                val second = it.data.copyOfRange(16, 32)
                                consumerDeviceEntryId =
                                    GuidConverter.toGuidString(first) + GuidConverter.toGuidString(second)
                            }
                        }
                    }

                    "DF46" ->
                        cardUsage = CardStatusEntity.valueOf(String(it.data))

                    "DF47" ->
                        serialNumber = Hex.fromBytes(it.data)

                    "DF11" -> {
                        // Empty DF11 data is ignored. Position 0 is the additional data, and any
                        // other position is a profile row.
                        if (it.data.isNotEmpty())
                            if (it.positionInList == 0) {
                                additionalData = AdditionalData.deserialize(it.data)
                            } else {
                                profileRows.add(it.toProfileRowRT())
                            }
                    }
                }
            }

            var profile = ProfileBuilder(
                name,
                consumerDeviceEntryId,
                cardUsage,
                serialNumber,
                profileRows,
                additionalData
            )

            // Row fixing only runs when the built profile is not valid and the additional data has
            // a count or items.
            if ((profile.isValid.not() &&
                        (profile.additional.count != 0 || profile.additional.items.isNotEmpty())
                        )
            ) {
                if (profile.additional.count <= 5) {
                    // For example, with a stored count of 3 and five rows read, the last two are
                    // dropped so that three remain.
                    if ((profile.records.size) > profile.additional.count) {
                        profile = profile.copy(
                            records = profile.records.dropLast(profile.records.size - profile.additional.count)
                        )
                    }
                } else {
                    // Rows after the first five are read in a second pass
                    profile = when (val listOfRows = readRecordIdList(profile.additional.count - 5, 6)) {
                        is Success -> profile.copy(records = profile.records + listOfRows.data)
                        is Failure -> return listOfRows
                    }
                }
            }

            Success(profile)
        } catch (e: PartialReadException) {
            partialReadError(e)
        } catch (e: CompassError) {
            loge(TAG, "Exception in reading profile from card", e)
            e.toErrorInfo()
        }
    }

    /**
     * The write happens only after createProfile succeeds. Otherwise its failure is returned and
     * nothing is written.
     */
    override suspend fun updateProfile(updatedProfile: ProfileBuilder, isFeverDream: Boolean): Result<Unit> =
        when (val result = createProfile()) {
            is Success -> writeProfile(updatedProfile, isFeverDream)
            is Failure -> result
        }

    override suspend fun updateDeltaProfile(
        updatedDeltaProfile: ProfileBuilder,
        currentProfile: ProfileBuilder,
        isFeverDream: Boolean
    ): Result<Unit> = try {
        logd(TAG, "Delta Profile: $updatedDeltaProfile & Current Profile : $currentProfile")
        // The new count is the current count plus the delta count. For example, 4 stored rows and
        // 2 new ones give 6, and only the delta's items are passed to encodeIn.
        val updatedAdditionalData =
            currentProfile.additional.encodeIn(
                AdditionalData(
                    count = currentProfile.additional.count + updatedDeltaProfile.additional.count,
                    items = updatedDeltaProfile.additional.items
                )
            )
        logd(TAG, "Updated Additional Data: $updatedAdditionalData")

        val additionalRecord = ProfileDataRecord("DF11", 0, updatedAdditionalData.serialize())

        val records = updatedDeltaProfile.toRecords(isFeverDream) +
                additionalRecord +
                updatedDeltaProfile.records.toRowRecords(positionInList = currentProfile.additional.count + 1)
        cardDataSource.storeProfileData(records)
        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in updating delta profile on card", exception)
        exception.toErrorInfo()
    }

    override suspend fun resetProfile(): Result<Unit> {
        // The profile is read first only to learn how many rows exist. If the read fails, nothing
        // is cleared and the failure is returned.
        val currentProfile = when (val result = readProfile()) {
            is Success -> result.data
            is Failure -> return Failure(result.error)
        }
        // Clear the profile fields
        val row1Records = mutableListOf(
            ProfileDataRecord("DF45", ByteArray(0)),
            ProfileDataRecord("C3", ByteArray(32)),
            ProfileDataRecord("DF46", CardStatusEntity.RESET.name.toByteArray())
        )

        // Clear the additional data and every stored row
        val dirty = mutableListOf(
            ProfileDataRecord("DF11", 0, ByteArray(0))
        )
        // Positions 1 to count are each written empty. With a count of 0 the range is empty, and
        // only position 0 is cleared.
        for (i in 1..currentProfile.additional.count) {
            val tmp = ProfileDataRecord("DF11", i, ByteArray(0))
            dirty.add(tmp)
        }

        return try {
            // The header fields, the additional data and all rows are cleared in a single
            // storeProfileData call.
            val records = row1Records + dirty
            cardDataSource.storeProfileData(records)
            Success(Unit)
        } catch (exception: CompassError) {
            loge(TAG, "Exception in reset profile", exception)
            exception.toErrorInfo()
        }
    }

    override suspend fun resetHash(): Result<Unit> {
        // Writes an empty hash for each of the three modalities through writeHashes, which already
        // maps CompassError to a failure.
        val reset = mapOf(
            IIDAdvanceModalityType.FACE to ByteArray(0),
            IIDAdvanceModalityType.PALM_LEFT to ByteArray(0),
            IIDAdvanceModalityType.PALM_RIGHT to ByteArray(0)
        )
        return try {
            when (val result = writeHashes(reset)) {
                is Success -> Success(Unit)
                is Failure -> result
            }
        } catch (exception: CompassError) {
            loge(TAG, "Exception in reset hash on card", exception)
            exception.toErrorInfo()
        }
    }

    /**
     * Logs at warn level and returns a fixed error 772, shared by readProgramData, readProfile and
     * readRecordIdList.
     */
    private fun partialReadError(e: PartialReadException): Failure {
        logw(TAG, e.message, e)
        return Failure(ErrorInfo(772, "Card data partially read. Please try again"))
    }

    override suspend fun writeProfile(profile: ProfileBuilder, isFeverDream: Boolean): Result<Unit> = try {
        // Rows are numbered from position 1, and their number becomes the count in the additional
        // data, so the count always matches the rows written.
        val rows = profile.records.toRowRecords(positionInList = 1)

        val defaultAdditionalData = AdditionalData(
            count = rows.size,
            items = profile.additional.items
        )

        // The base passed to encodeIn is deserialized from four zero bytes rather than read from
        // the card, so any additional data already on the card is not used.
        val updatedAdditionalData = AdditionalData.deserialize(ByteArray(4)).encodeIn(defaultAdditionalData)
        val additionalRecord = ProfileDataRecord("DF11", 0, updatedAdditionalData.serialize())

        // The header records, DF11 position 0 and the rows are stored in one call, the same layout
        // readProfile expects.
        val records = profile.toRecords(isFeverDream) + additionalRecord + rows
        cardDataSource.storeProfileData(records)

        Success(Unit)
    } catch (exception: CompassError) {
        loge(TAG, "Exception in writing profile on card", exception)
        exception.toErrorInfo()
    }

    // A negative count means the row count is taken from the additional data on the card
    suspend fun readRecordIdList(count: Int, startIndex: Int): Result<List<String>> =
        try {
            // A non-negative count is used as given. readProfile passes count minus 5 with start
            // index 6 to fetch the rows beyond the first five.
            var rowCount = count
            if (count < 0) {
                val additionalRecord = ProfileDataRecord("DF11", 0)
                // Only DF11 position 0 is read, and the count comes from its deserialized data. If
                // that data is empty, the negative count is kept.
                val additionalData = cardDataSource.readProfileRecords(mutableListOf(additionalRecord)).first()
                if (additionalData.data.isNotEmpty()) {
                    rowCount = AdditionalData.deserialize(additionalData.data).count
                }
            }

            val records = generateRecordIds(rowCount, startIndex)
            val data = cardDataSource.readProfileRecords(records)
            // The row records read from the card are turned into the row strings that readProfile
            // appends to the profile.
            val listOfRows = data.toListOfRowsRT()

            Success(listOfRows)
        } catch (e: PartialReadException) {
            partialReadError(e)
        } catch (e: CompassError) {
            loge(TAG, "Exception in reading RIdList from card", e)
            e.toErrorInfo()
        }
}
