/*
 * Converts a V1 batch response into the unified kernel form. Each entry's operation subtype is
 * mapped to a Command value, and addUnifiedBatchOperation converts the raw result into the kernel
 * response type for that command. It also copies the entry's status, code and message. Output
 * order follows input order. Entries whose operation matches no branch are logged and dropped, so
 * the output can be shorter than the input.
 */
package com.sylatix.compass.kernel.core.model.batch

import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.kernel.core.util.ConsumerDeviceNumberResponse
import com.sylatix.compass.kernel.core.util.ReadDataBlobResponse
import com.sylatix.compass.kernel.core.util.RidResponse
import com.sylatix.compass.model.batch.response.ReadApplicationBlobResponse
import com.sylatix.compass.model.batchV1.OperationsV1
import com.sylatix.compass.model.batchV1.response.BatchOperationResponseV1
import com.sylatix.compass.model.batchV1.response.BatchOperationResultV1
import com.sylatix.compass.model.card.ApplicationRecord
import com.sylatix.compass.model.sva.SVAOperationResult
import com.sylatix.compass.model.sva.SVARecord
import common.EncodingUtils
import common.Logger
import common.fromList
import common.toSVAOperationResult

/**
 * Several V1 subtypes collapse onto one command; ReadSVA and ReadSvaV1, for example, both yield
 * Command.ReadSVA.value, so the resulting action no longer tells which version produced the entry.
 */
fun BatchOperationResponseV1.toUnifiedBatchOperationResponse(): UnifiedBatchOperationResponse {
    val list = mutableListOf<UnifiedBatchOperationResult>()
    data.toList().forEach { batchOperationResult ->
        when (batchOperationResult.operation) {
            is OperationsV1.RegistrationData -> list.add(
                addUnifiedBatchOperation(
                    Command.RegistrationData.value, batchOperationResult
                )
            )

            is OperationsV1.BasicRegistrationDifferentProgram -> list.add(
                addUnifiedBatchOperation(
                    Command.BasicRegistrationDifferentProgram.value, batchOperationResult
                )
            )

            is OperationsV1.UpdateCardProfile -> list.add(
                addUnifiedBatchOperation(
                    Command.UpdateCardProfile.value, batchOperationResult
                )
            )

            is OperationsV1.WritePasscode -> list.add(
                addUnifiedBatchOperation(
                    Command.WritePasscode.value, batchOperationResult
                )
            )

            is OperationsV1.WriteApplicationDataBlob -> list.add(
                addUnifiedBatchOperation(
                    Command.WriteAppDataBlock.value, batchOperationResult
                )
            )

            is OperationsV1.WriteApplicationDataRecord -> list.add(
                addUnifiedBatchOperation(
                    Command.WriteAppDataRecord.value, batchOperationResult
                )
            )

            is OperationsV1.SvaOperationV1, is OperationsV1.SvaOperation -> list.add(
                addUnifiedBatchOperation(
                    Command.SVAOperation.value, batchOperationResult
                )
            )

            is OperationsV1.ReadApplicationDataBlob -> list.add(
                addUnifiedBatchOperation(
                    Command.ReadAppDataBlob.value, batchOperationResult
                )
            )

            is OperationsV1.ReadAppDataChunk -> list.add(
                addUnifiedBatchOperation(
                    Command.ReadAppDataChunks.value, batchOperationResult
                )
            )

            is OperationsV1.ReadSVA, is OperationsV1.ReadSvaV1 -> list.add(
                addUnifiedBatchOperation(
                    Command.ReadSVA.value, batchOperationResult
                )
            )

            is OperationsV1.SvaList, is OperationsV1.ReadSvaListV1 -> list.add(
                addUnifiedBatchOperation(
                    Command.ReadSVAList.value, batchOperationResult
                )
            )

            is OperationsV1.ConsumerDeviceNumber -> list.add(
                addUnifiedBatchOperation(
                    Command.ConsumerDeviceNumber.value, batchOperationResult
                )
            )

            is OperationsV1.CreateFinancialSva, is OperationsV1.CreateEVoucherSva, is OperationsV1.CreateEVoucherSvaV1, is OperationsV1.CreateFinancialSvaV1 -> list.add(
                addUnifiedBatchOperation(
                    Command.CreateSva.value, batchOperationResult
                )
            )

            else -> Logger.d("BatchOperationResponseV1", "Invalid Operation")
        }
    }
    // Entries that fell through to the else branch were only logged, so this list may hold fewer
    // results than data did.
    return UnifiedBatchOperationResponse(list)
}

/**
 * The action chosen by the caller decides which conversion applies to the raw result.
 */
private fun addUnifiedBatchOperation(
    action: Int,
    batchOperationResult: BatchOperationResultV1
): UnifiedBatchOperationResult {
    // A null result skips every conversion below and reaches the unified result as null.
    var payload: Any? = batchOperationResult.result.result

    // Convert the raw result into the kernel response type for the action
    if (payload != null) {
        // Each branch casts the raw result to the type returned by the operations that map to that
        // command in the when block above.
        payload = when (action) {
            Command.BasicRegistrationDifferentProgram.value -> {
                // The plain string result for this command is wrapped as a RidResponse.
                RidResponse(batchOperationResult.result.result as String)
            }

            // The SVA record list is turned into the kernel's list form by the fromList extension.
            Command.ReadSVAList.value -> {
                (batchOperationResult.result.result as List<SVARecord>).fromList()
            }

            // The model SVAOperationResult is translated into the kernel's own result type by the
            // toSVAOperationResult extension.
            Command.SVAOperation.value -> {
                (batchOperationResult.result.result as SVAOperationResult).toSVAOperationResult()
            }

            // As with the RID branch, the raw string is wrapped in a dedicated response type.
            Command.ConsumerDeviceNumber.value -> {
                ConsumerDeviceNumberResponse(batchOperationResult.result.result as String)
            }

            // Chunk reads arrive as an array of ApplicationRecord, whereas SVA lists arrive as a
            // List; each goes through its own fromList overload.
            Command.ReadAppDataChunks.value -> {
                (batchOperationResult.result.result as Array<ApplicationRecord>).fromList()
            }

            // Only the blob's data field is kept. It is passed through
            // decodeBigEndianBase64URLEncode before wrapping, so the response holds the decoded
            // value rather than the encoded text.
            Command.ReadAppDataBlob.value -> {
                ReadDataBlobResponse(
                    EncodingUtils.decodeBigEndianBase64URLEncode((batchOperationResult.result.result as ReadApplicationBlobResponse).data)
                )
            }

            else -> {
                // Commands without a branch above, such as WritePasscode, ReadSVA or CreateSva,
                // keep the raw result object unchanged.
                payload
            }
        }
    }
    // Status, code and message are copied directly from the V1 entry, independent of any payload
    // conversion.
    return UnifiedBatchOperationResult(
        action,
        payload,
        batchOperationResult.executionStatus,
        batchOperationResult.result.code,
        batchOperationResult.result.msg

    )
}
