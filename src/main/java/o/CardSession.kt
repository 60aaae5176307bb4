package o

/**
 * Represents SAM card session.
 */
interface CardSession {

    /**
     * Checks if the session is open.
     */
    fun isOpen(): Boolean

    /**
     * Closes the session.
     */
    fun close()

    /**
     * Provides access to the structure of the SAM card.
     */
    fun cards(): Array<CardLink>
}
