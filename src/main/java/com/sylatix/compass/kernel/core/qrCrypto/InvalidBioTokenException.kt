package com.sylatix.compass.kernel.core.qrCrypto

/**
 *
 * Invalid bio token exception
 * @param msg as string
 *
 * @suppress
 */
class InvalidBioTokenException(msg: String) : Exception(msg)
