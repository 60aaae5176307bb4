/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.sylatix.it2.data.exception

internal class IT2ValidationError(message: String) : RuntimeException(message)
