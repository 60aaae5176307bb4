package common

/** A screen event that names the string resource of its message (0: none). */
interface ErrorResourceProvider {
    fun getErrorResource(): Int
}
