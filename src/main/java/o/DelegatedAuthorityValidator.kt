package o

import com.sylatix.compass.data.model.ProgramConfigurationResult

/**
 * A delegated-authority (DA) bio-token request: the program's stored configuration must allow
 * delegation (ProgramConfigurationResult.isDelegation). A missing configuration fails too.
 */
class DelegatedAuthorityValidator(private val programConfiguration: ProgramConfigurationResult?) : Validator {
    override fun validate(): ValidationResult =
        if (programConfiguration?.isDelegation == true) ValidationResult()
        else ValidationResult(1002, "Program does not allow delegated authority")
}

/**
 * A delegated-authority request: the reliant app must be allowed to act for the program
 * (the flag the caller looked up in the reliant app's stored details).
 */
class ReliantAppDelegationValidator(private val isReliantAppAllowed: Boolean) : Validator {
    override fun validate(): ValidationResult =
        if (isReliantAppAllowed) ValidationResult()
        else ValidationResult(1003, "Reliant app is not allowed delegated authority for the program")
}

/** The checks under the names the bio-token use case and the biometric screen give them. */
typealias DelegatedAuthorityStep = DelegatedAuthorityValidator
typealias DelegatedAuthorityRule = DelegatedAuthorityValidator
typealias ReliantAppStep = ReliantAppDelegationValidator
typealias ReliantAppRule = ReliantAppDelegationValidator
