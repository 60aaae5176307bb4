/*
 * Exception whose only content is the message given at construction.
 */
package com.sylatix.compass.kernel.core.exception

class FileDownloadException(message: String) : Exception(message)
