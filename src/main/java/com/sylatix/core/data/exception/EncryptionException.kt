/*
 * Security exception that can be built from either a message or a wrapped cause.
 */
package com.sylatix.core.data.exception

import java.security.GeneralSecurityException

class EncryptionException : GeneralSecurityException {
  constructor(message: String?) : super(message) {}
  constructor(cause: Exception?) : super(cause) {}

  companion object {
    private const val serialVersionUID = 1L
  }
}
