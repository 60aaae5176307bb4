/*
 * Converts a loosely typed batch request, whose operations each carry an action and an untyped
 * payload, into a BatchOperationRequestV1 of typed OperationsV1 entries. The one extension
 * function walks the operations in order and turns each payload into a JSON string with Gson. It
 * then picks a branch by comparing the action with Command values. Each branch parses that JSON
 * with Moshi into its own request class and copies the fields it needs into one OperationsV1
 * subtype. An operation whose action matches no branch adds nothing, so the output can be shorter
 * than the input.
 */
package com.sylatix.compass.kernel.core.model.batch

import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.request.GetRegistrationDataRequest
import com.sylatix.compass.domain.models.card.request.ReadAppDataBlobRequest
import com.sylatix.compass.domain.models.card.request.UpdateProfileRequest
import com.sylatix.compass.domain.models.card.request.WriteAppDataRecordsRequest
import com.sylatix.compass.domain.models.card.request.WriteApplicationDataBlockRequest
import com.sylatix.compass.domain.models.card.request.WritePasscodeRequest
import com.sylatix.compass.domain.models.device.ConsumerDeviceNumberRequest
import com.sylatix.compass.domain.models.svarequest.CreateSVARequest
import com.sylatix.compass.domain.models.svarequest.ReadSVAListRequest
import com.sylatix.compass.domain.models.svarequest.ReadSVARequest
import com.sylatix.compass.domain.models.svarequest.SVAOperationRequest
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.kernel.core.util.ReadAppDataChunks
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.batchV1.OperationsV1
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.EVoucherType
import com.sylatix.compass.model.sva.FinancialSVA
import com.sylatix.compass.model.sva.SVAOperation
import com.sylatix.compass.utils.Indexes
import java.util.Date
import common.ByteCodec
import common.ChunkCodec
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.squareup.moshi.internal.Util
import common.OperationTypeMapper

/**
 * Every field is mutable and nullable. toBatchOperationRequest needs reliantAppGuid,
 * shouldContinueOnError and reliantAppInstanceId to be set, and a null operations list gives a
 * request with no operations.
 */
data class UnifiedBatchOperationRequest(
    var programGUID: String? = null,
    var reliantAppGuid: String? = null,
    var operations: List<UnifiedOperation>? = null,
    var shouldContinueOnError: Boolean? = null,
    var reliantAppInstanceId: String? = null
)

/**
 * Every branch ends in a !! on the parsed object or one of its fields. A payload that fails to
 * parse is printed and becomes null, and that null then throws a NullPointerException, so one
 * malformed operation stops the whole conversion instead of being skipped.
 */
fun UnifiedBatchOperationRequest.toBatchOperationRequest(): BatchOperationRequestV1 {
    /**
     * Filled in input order, with one entry for each operation whose action matched a branch.
     */
    val operationsRequest = mutableListOf<OperationsV1>()
    /**
     * toList() makes a copy, so the loop iterates over a snapshot, and a null operations list
     * skips the loop.
     */
    operations?.toList()?.forEach {
        // Payloads arrive as maps, JSON strings or other objects; normalize them to a JSON string
        val payload = when (it.payload) {
            is Map<*, *> -> Gson().toJson(it.payload, Map::class.java)
            is String -> it.payload as String
            else -> {
                // Gson serializes other objects by their runtime class, so fields of subclasses
                // are included, and a null payload becomes the JSON literal null through JsonNull.
                val value = it.payload
                val serializer = Gson()
                if (value != null) serializer.toJson(value, value::class.java) else serializer.toJson(
                    JsonNull.INSTANCE)
            }
        }
        // This when has no else branch, so an action equal to no Command value is dropped
        // silently. A new action needs its own branch and its own request class.
        when (it.actions) {
            Command.RegistrationData.value -> {
                // Each operation builds a new Moshi instance with an RFC 3339 Date adapter and
                // reflective Kotlin support, then asks for the plain, unannotated adapter of the
                // request class.
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<GetRegistrationDataRequest>(GetRegistrationDataRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                // fromJson throws on malformed JSON or a missing non-null Kotlin property; the
                // exception is printed and swallowed, which leaves data null.
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as GetRegistrationDataRequest?
                val programGuid = data!!.programGuid
                // Only programGuid is read from the parsed request.
                val operation = OperationsV1.RegistrationData(programGuid)
                operationsRequest.add(operation)
            }
            Command.BasicRegistrationDifferentProgram.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<RegisterBasicUserRequestV2>(RegisterBasicUserRequestV2::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as RegisterBasicUserRequestV2?
                val programGUID = data!!.programGUID
                val operation = OperationsV1.BasicRegistrationDifferentProgram(programGUID)
                operationsRequest.add(operation)
            }
            // Reads two fields, rID and programGuid, and applies !! only to the parsed object, so
            // null fields pass through as parsed.
            Command.UpdateCardProfile.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<UpdateProfileRequest>(UpdateProfileRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as UpdateProfileRequest?
                val operation = OperationsV1.UpdateCardProfile(data!!.rID, data.programGuid)
                operationsRequest.add(operation)
            }
            Command.WritePasscode.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<WritePasscodeRequest>(WritePasscodeRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as WritePasscodeRequest?
                val programGuid = data!!.programGuid!!
                val operation = OperationsV1.WritePasscode(data.passcode, data.rID!!, programGuid)
                operationsRequest.add(operation)
            }
            Command.WriteAppDataBlock.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<WriteApplicationDataBlockRequest>(WriteApplicationDataBlockRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as WriteApplicationDataBlockRequest?
                val programGuid = data!!.programGuid!!
                // The payload's appDataBlock goes through ByteCodec.toBytes before it is wrapped
                // in WriteApplicationDataBlob together with the program GUID.
                val blob = ByteCodec.toBytes(data.appDataBlock)
                val operation = OperationsV1.WriteApplicationDataBlob(blob, programGuid)
                operationsRequest.add(operation)
            }
            Command.WriteAppDataRecord.value -> {
                // Records are copied one at a time in payload order; index and isShared are kept,
                // and each chunk is passed through ChunkCodec.decode.
                val appDataRecordsList = mutableListOf<ApplicationRecord>()
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<WriteAppDataRecordsRequest>(WriteAppDataRecordsRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as WriteAppDataRecordsRequest?
                data?.appDataRecord?.toList()?.forEach { record ->
                    appDataRecordsList.add(ApplicationRecord(record.index,
                        ChunkCodec.decode(record.chunk),
                        record.isShared))
                }
                // A null appDataRecord still yields an operation with an empty record list; only a
                // null parse result or a null programGuid throws here.
                val operation = OperationsV1.WriteApplicationDataRecord(appDataRecordsList, data?.programGuid!!)
                operationsRequest.add(operation)
            }
            // The purse subtype picks the SVA kind: FINANCE builds a FinancialSVA from the unit
            // alone, and any other subtype builds an EVoucherSVA. Both kinds forward programGuid
            // and isProgramSpace.
            Command.CreateSva.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<CreateSVARequest>(CreateSVARequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as CreateSVARequest?
                if (data!!.svaData.purseSubType == PurseSubType.FINANCE) {
                    val financialSVA = FinancialSVA(data.svaData.unit)
                    val operation = OperationsV1.CreateFinancialSvaV1(financialSVA, data.programGuid,
                        isProgramSpace = data.isProgramSpace)
                    operationsRequest.add(operation)
                } else {
                    // COMMODITY maps to EVoucherType.COMMODITY, and every other non-FINANCE
                    // subtype falls to POINT. For example, a subtype that is neither FINANCE nor
                    // COMMODITY produces an EVoucherSVA of type POINT.
                    val type = when (data.svaData.purseSubType) {
                        PurseSubType.COMMODITY -> EVoucherType.COMMODITY
                        else -> EVoucherType.POINT
                    }
                    val eVoucherSVA = EVoucherSVA(data.svaData.unit, type)
                    val operation = OperationsV1.CreateEVoucherSvaV1(eVoucherSVA, data.programGuid,
                        isProgramSpace = data.isProgramSpace)
                    operationsRequest.add(operation)
                }
            }
            Command.SVAOperation.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<SVAOperationRequest>(SVAOperationRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as SVAOperationRequest?
                val svaOperation = OperationTypeMapper.parse(data!!.svaOperation.operationType)
                // OperationTypeMapper.parse converts the payload's operationType before it is
                // bundled with unit and amount into an SVAOperation. programGuid and
                // isProgramSpace are passed on as parsed.
                val operation = OperationsV1.SvaOperationV1(SVAOperation(data.svaOperation.unit,
                    data.svaOperation.amount,
                    svaOperation),
                    data.programGuid,
                    isProgramSpace = data.isProgramSpace)
                operationsRequest.add(operation)
            }
            Command.ReadAppDataBlob.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<ReadAppDataBlobRequest>(ReadAppDataBlobRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as ReadAppDataBlobRequest?
                val operation = OperationsV1.ReadApplicationDataBlob(data?.programGuid!!)
                // Only programGuid is needed, and a null parse result or a null programGuid throws
                // before this add runs.
                operationsRequest.add(operation)
            }
            Command.ReadAppDataChunks.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<ReadAppDataChunks>(ReadAppDataChunks::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as ReadAppDataChunks?
                val indexes = Indexes(data!!.indexes?.indexes!!)
                val operation = OperationsV1.ReadAppDataChunk(indexes, data.programGuid!!)
                operationsRequest.add(operation)
            }
            Command.ReadSVA.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<ReadSVARequest>(ReadSVARequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as ReadSVARequest?
                val programGuid = data!!.programGuid!!
                // svaUnit chooses which SVA to read; programGuid was asserted non-null just
                // before, and isProgramSpace is forwarded as parsed.
                val operation =
                    OperationsV1.ReadSvaV1(data.svaUnit, programGUID = programGuid, isProgramSpace = data.isProgramSpace)
                operationsRequest.add(operation)
            }
            Command.ReadSVAList.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<ReadSVAListRequest>(ReadSVAListRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as ReadSVAListRequest?
                val operation =
                    OperationsV1.ReadSvaListV1(programGUID = data!!.programGuid, isProgramSpace = data.isProgramSpace)
                // Unlike ReadSVA, this reads no svaUnit, and programGuid gets no !!, so only a
                // null parse result throws here.
                operationsRequest.add(operation)
            }
            Command.ConsumerDeviceNumber.value -> {
                val adapter =
                    Moshi.Builder().add(Date::class.java,
                        Rfc3339DateJsonAdapter()).add(KotlinJsonAdapterFactory()).build().adapter<ConsumerDeviceNumberRequest>(ConsumerDeviceNumberRequest::class.java,
                        Util.NO_ANNOTATIONS, null)
                // Only programGuid is used, and both a failed parse and a missing programGuid end
                // in a NullPointerException at the add.
                val data = (try {
                    adapter.fromJson(payload)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }) as ConsumerDeviceNumberRequest?
                operationsRequest.add(OperationsV1.ConsumerDeviceNumber(data?.programGuid!!))
            }
        }
    }
    /**
     * The batch-level fields are asserted non-null only here, after every operation has been
     * converted, so a missing reliantAppGuid, shouldContinueOnError or reliantAppInstanceId throws
     * after all the parsing work is already done.
     */
    return BatchOperationRequestV1(
        reliantAppGuid = reliantAppGuid!!,
        operations = operationsRequest,
        shouldContinueOnError = shouldContinueOnError!!,
        reliantAppInstanceId = reliantAppInstanceId!!
    )
}
