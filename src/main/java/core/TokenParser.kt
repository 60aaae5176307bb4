package core

import o.BioTokenModel

/** Reads a bio token, in its byte form or its dot-separated text form (BioTokenParser). */
interface TokenParser {
    fun parseToken(token: ByteArray, encoded: Boolean): BioTokenModel

    fun parseToken(token: String, encoded: Boolean): BioTokenModel
}
