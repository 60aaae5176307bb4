package o

interface BeginMarker {
    object Token
    companion object {
        fun begin(): Boolean {
            // Reading the object forces its initialisation.
            val e = Token
            return true
        }

        /**
         * Evaluated once when the companion initialises, which also initialises Token.
         */
        val begin: Boolean = begin()
    }
}
