package com.sylatix.compass.domain.models

/** A key could not be made or content could not be encrypted or decrypted. */
class CryptoException(message: String?, cause: Throwable? = null) : Exception(message, cause)
