/*
 * Declares one integer errorResource value that every implementer must provide.
 */
package o

internal interface StatusMessage {
    val errorResource: Int
}
