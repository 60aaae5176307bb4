package core

import o.QrRepository

/**
 * Wraps one QR repository for the consumer it is handed to.
 */
class RequestInspector(private val qrRepository: QrRepository)
