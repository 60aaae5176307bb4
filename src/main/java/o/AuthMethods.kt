package o

/**
 * How a CP user authenticates (the cp_account "auth" column): the authentication methods (for
 * example "Biometric", "Passcode", "CardPresent") and the further methods the user holds beside
 * them, such as the biometric modalities.
 */
data class AuthMethods(
    val authMethods: List<String>,
    val extraAuthMethods: List<String>? = null,
)
