package o

/**
 * A function of two arguments: Kotlin's (P1, P2) -> R under the name its implementers and callers
 * use (the interleave matrix operators, composable lambdas).
 */
interface SuspendBlock<in P1, in P2, out R> : (P1, P2) -> R
