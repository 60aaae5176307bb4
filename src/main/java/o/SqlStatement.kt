package o

interface SqlStatement : SqlProgram {
    /**
     * executeInsert returns a Long and executeUpdateDelete returns an Int.
     */
    fun executeInsert(): Long

    fun executeUpdateDelete(): Int
}
