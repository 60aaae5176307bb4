package o

/**
 * Data class for Response of .getCertificates.
 *
 * @property kty identifier parameter represents the key type.
 * @property use identifier parameter shows the mode of operation.
 * @property kid identifier gives a key identity.
 * @property x5cs identifier parameter gives the encoded X.509 certificates.
 */
data class CertificateResponse(
    var kty: String,
    var use: String,
    var kid: String,
    var x5cs: List<String>
)
