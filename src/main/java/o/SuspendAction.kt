/*
 * Declares a suspending action whose outcome is returned as a Result2 of Unit.
 */
package o

internal interface SuspendAction {

    suspend fun execute(): Result2<Unit>
}
