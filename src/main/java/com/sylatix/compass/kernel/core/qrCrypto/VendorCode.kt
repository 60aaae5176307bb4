package com.sylatix.compass.kernel.core.qrCrypto

/**
 *
 * Vendor Code
 *
 * @suppress
 */
internal enum class VendorCode {
  TS,
  RR
}
