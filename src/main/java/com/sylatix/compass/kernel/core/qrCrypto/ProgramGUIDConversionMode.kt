package com.sylatix.compass.kernel.core.qrCrypto

/**
 *
 * Program GUID Conversion Mode enum class.
 *
 * @suppress
 */
enum class ProgramGUIDConversionMode {
  BYTE_32,
  BYTE_16
}
