/*
 * Closed set of authentication modes. Each variant carries a mutable display name with a default,
 * and the biometric variant also holds a list of resolutions.
 */
package o

sealed class AuthMode {

    data class Biometric(var list: List<Resolution>, var name: String = "Biometric") : AuthMode() {
        /**
         * Prints with the short prefix Bio instead of the class name that a data class would use
         * by default.
         */
        override fun toString(): String = "Bio(list=$list, name=$name)"

        companion object
    }

    data class Passcode(var name: String = "Passcode") : AuthMode() {
        companion object
    }

    data class NoAuth(var name: String = "No Authentication") : AuthMode() {
        companion object
    }

    data class CardPresent(var name: String = "CardPresent") : AuthMode() {
        companion object
    }

}
