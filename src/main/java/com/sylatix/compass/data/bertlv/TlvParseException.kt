package com.sylatix.compass.data.bertlv

import o.TlvNode

/**
 * Exception thrown by the library when the parsed byte[] does not holds valid binary TLV or is not conform to EMV.
 */
class TlvParseException : RuntimeException {
    /**
     * Getter for the current top level TlvNodes successfully parsed before reaching the exception.
     * The failing TlvNode is not included in the list.
     *
     * @return List of TlvNode currently read.
     */
    val resultsSoFar: List<TlvNode>

    /**
     * Constructor which sets exception message.
     *
     * @param message The message associated to the exception.
     */
    constructor(message: String? = null, resultsSoFar: List<TlvNode> = emptyList(), cause: Exception? = null) : super(message, cause) {
        // Empty by default, as when no top-level node was read before the failure.
        this.resultsSoFar = resultsSoFar
    }
}
