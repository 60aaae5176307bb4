/*
 * Lists the unchecked errors raised while working with similarity search hashes and index files.
 * Every case is nested in this sealed class and hands a message built from its arguments to the
 * private constructor, so a caller can match the cases exhaustively. Most messages embed either
 * the index directory path and file name or the sizes and counts involved, so the failing input
 * can be read from the message alone.
 */
package com.sylatix.similarity_search.data.exception

/**
 * SDK specific exceptions which can be thrown during algorithm execution
 */
sealed class SimilaritySearchException : BaseException {
    /**
     * A data object with a fixed message, shared as one instance; its text gives the accepted
     * range as 1 up to the total number of parts.
     */
    data object IncorrectPartNumberToProcess : SimilaritySearchException(
        "Part number can't be smaller than 1 or bigger than total number of parts",
    )

    /**
     * Both counts go into the message; for example, 5 ids and 4 hashes reads "number of ids: 5,
     * number of hashes: 4".
     */
    class IncorrectNumberOfIdsToHashesException(
        numberOfIDs: Int,
        numberOfHashes: Int,
    ) : SimilaritySearchException(
        "Number of ids and hashes must be the equal, " +
            "number of ids: $numberOfIDs, number of hashes: $numberOfHashes",
    )

    /**
     * Reports all three sizes; for example, 512, 256 and expected 512 shows which of the two
     * compared hashes has the wrong length.
     */
    class IncorrectHashSizesToCompareException(
        hashSize: Int,
        hashToCompareSize: Int,
        expectedHashSize: Int,
    ) : SimilaritySearchException(
        "Hashes have different size, first hash size: $hashSize, hash to compare size $hashToCompareSize, " +
            "expected hash size: $expectedHashSize",
    )

    class NegativeIdValueException(
        directoryPath: String,
        fileName: String,
    ) : SimilaritySearchException(
        "New id can't hold negative value, index file directory path: $directoryPath, file name: $fileName",
    )

    class LocalIndexFileDoesNotExists(
        directoryPath: String,
        expectedFileName: String,
    ) : SimilaritySearchException(
        "Local index doesn't exists, index file directory path: $directoryPath, " +
            "expected file name: $expectedFileName",
    )

    class IndexFileCreationException(
        directoryPath: String,
        fileName: String,
    ) : SimilaritySearchException(
        "Can't create index file, index file directory path: $directoryPath, file name: $fileName",
    )

    class FileContentCorruptedException(
        directoryPath: String,
        fileName: String,
    ) : SimilaritySearchException(
        "Local index content is corrupted or incorrect hash was passed, " +
            "index file directory path: $directoryPath, file name: $fileName",
    )

    class IncorrectHashSizeException(
        hashSize: Int,
        expectedHashSize: Int,
    ) : SimilaritySearchException(
        "Hash have different length than expected, passed: $hashSize, expected: $expectedHashSize",
    )

    /**
     * The nullable group ids are interpolated directly, so a null appears as the text "null" in
     * the message.
     */
    class InconsistentMatchesForGUIDAcrossMultipleGroups(
        guid: String,
        groupsId: List<String>,
        firstGroup: String?,
        firstNonMatchingGroup: String?,
    ) : SimilaritySearchException("Inconsistent match results for GUID: $guid in group ids: $groupsId. " +
        "GUID $guid appeared in groups $groupsId but the tokens in group: $firstGroup are " +
        "different than in group: $firstNonMatchingGroup",
    )

    /**
     * For example, 2 modalities and 1 match reads "number of modalities queried was 2 but received
     * 1 matches".
     */
    class IncorrectNumberOfMatchesForGivenGUID(
        guid: String,
        groupsId: List<String>,
        numberOfMatches: Int,
        numberOfModalities: Int,
    ) : SimilaritySearchException("Incorrect number of match results for GUID: $guid in group ids: $groupsId, " +
        "number of modalities queried was $numberOfModalities but received $numberOfMatches matches",
    )

    class InvalidationOnEmptyFileException(
        directoryPath: String,
        fileName: String,
    ) : SimilaritySearchException(
        "Can't invalidate records in local index that is empty, " +
            "index file directory path: $directoryPath, file name: $fileName",
    )

    class RemoteIndexFileDoesNotExists(
        filePath: String,
    ) : SimilaritySearchException("Remote index in path: $filePath doesn't exists")

    /**
     * A null message is replaced by "Unknown message" through the elvis operator, so the text
     * never ends in "null".
     */
    class IncorrectDeduplicationAlgorithmConfigurationException(
        message: String?,
    ) : SimilaritySearchException("Incorrect deduplication algorithm configuration, " +
        "error message: ${message ?: "Unknown message"}",
    )

    /**
     * Private, so no class outside this one can add a case to the hierarchy.
     */
    private constructor(message: String?) : super(message)
}
