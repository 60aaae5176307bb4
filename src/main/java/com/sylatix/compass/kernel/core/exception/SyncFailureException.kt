/*
 * Exception whose only content is the message given at construction.
 */
package com.sylatix.compass.kernel.core.exception

class SyncFailureException(message: String) : Exception(message)
