/*
 * Empty ErrorType marker, reported by personalize through its generic 852 branch.
 */
package o

import com.galmevex.sec.perso.ErrorType

internal class UnknownErrorType : ErrorType
