package o

/**
 * How a CP user authenticates (the cp_account "auth" column): the authentication methods (for
 * example "Biometric", "Passcode", "CardPresent") and the further methods the user holds beside
 * them, such as the biometric modalities.
 */
data class AuthMethods(
    val authMethods: List<String>,
    val extraAuthMethods: List<String>? = null,
) {
    /** The names of [methods], and their biometric modalities ([PersonalizationConfig.toAuthConfig]). */
    constructor(methods: List<app.AuthenticationMethod>) : this(
        methods.map { it.name },
        methods.filterIsInstance<app.AuthenticationMethod.Biometric>().takeIf { it.isNotEmpty() }
            ?.flatMap { method -> method.modalities.map { it.modality.name } }
    )
}
