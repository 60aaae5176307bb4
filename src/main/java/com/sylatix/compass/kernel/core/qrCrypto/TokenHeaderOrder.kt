package com.sylatix.compass.kernel.core.qrCrypto

/**
 *
 * Token Header Order enum class.
 *
 * @suppress
 */
internal enum class TokenHeaderOrder {
  VERSION,
  PROGRAM_GUID
}
