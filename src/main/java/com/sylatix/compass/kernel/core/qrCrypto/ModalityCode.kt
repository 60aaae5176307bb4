package com.sylatix.compass.kernel.core.qrCrypto

/**
 *
 * Modality Code
 *
 * @suppress
 */
internal enum class ModalityCode {
  F0,
  P0,
  P1
}
