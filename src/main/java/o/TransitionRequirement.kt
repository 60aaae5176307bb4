/*
 * Supplies SQL text and its argument count, and binds values to a SupportSQLiteProgram.
 */
package o

import androidx.sqlite.db.SupportSQLiteProgram

interface TransitionRequirement {
    fun sql(): String
    fun argumentCount(): Int
    fun bindTo(program: SupportSQLiteProgram)
}
