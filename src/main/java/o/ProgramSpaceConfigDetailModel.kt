/*
 * Immutable flags: data encrypted, integrity protected, and validation required.
 */
package o

data class ProgramSpaceConfigDetailModel(
    val isDataEncrypted: Boolean,
    val isDataIntegrityProtected: Boolean,
    val isDataValidationRequired: Boolean
)
