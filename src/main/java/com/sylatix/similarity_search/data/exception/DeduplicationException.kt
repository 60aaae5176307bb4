/*
 * Defines the closed set of unchecked deduplication errors, since BaseException extends
 * RuntimeException. Each nested case turns its arguments into a fixed message and passes it
 * through the private constructor, so code catching this sealed type can handle every case
 * exhaustively.
 */
package com.sylatix.similarity_search.data.exception

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

sealed class DeduplicationException : BaseException {

    class MissingHashException(modality: Modality) : DeduplicationException(
        "Hashes for ${modality.name} are null",
    )

    class MissingVendorException(modality: Modality) : DeduplicationException(
        "Vendor for ${modality.name} is null",
    )

    /**
     * Carries a null message, so getMessage returns null; as a data object it is a single shared
     * instance.
     */
    data object NoNeighboursFoundException : DeduplicationException(null)

    class BiometricMismatchException(
        message: String?,
    ) : DeduplicationException("Cannot compare data from card with scanned biometrics, error: $message")

    /**
     * Unlike the other cases, the modality is printed with getNameWithSubtype instead of name; for
     * example, expected 3 and received 2 reads "Expected mapping results: 3, received: 2".
     */
    class IncorrectMappingSizeResult(
        expected: Int,
        received: Int,
        modality: Modality,
        vendor: Vendor,
    ) : DeduplicationException(
        "Expected mapping results: $expected, received: $received, " +
            "for modality: ${modality.getNameWithSubtype()} and vendor: ${vendor.name}",
    )

    class IncorrectGuidMappingResult(
        modality: Modality,
        vendor: Vendor,
        id: Int,
    ) : DeduplicationException(
        "Incorrect guid mapping result for modality: ${modality.name} and vendor: ${vendor.name}, " +
            "id: $id was not returned",
    )

    class IncorrectIndexFile(
        partNumber: Int,
    ) : DeduplicationException("Incorrect index file part number: $partNumber")

    class IncorrectState(
        message: String?,
    ) : DeduplicationException(message)

    class BioDataValidationException(
        message: String,
    ) : DeduplicationException(message)

    /**
     * Private, so only the cases nested in this class can extend it.
     */
    private constructor(message: String?) : super(message)
}
