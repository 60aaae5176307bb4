package o

/**
 * Represents SAM card session.
 */
interface CardSession {

    /**
     * Checks if the session is open.
     */
    fun isConnected(): Boolean

    /**
     * Closes the session.
     */
    fun shutdown()

    /**
     * Provides access to the structure of the SAM card.
     */
    fun readers(): Array<CardLink>
}
