package com.sylatix.similarity_search.data.exception

/**
 * An abstract exception for the SDK
 * Used as a base for other Exceptions within the SDK
 */
abstract class BaseException(
    message: String? = null,
) : RuntimeException(message)
