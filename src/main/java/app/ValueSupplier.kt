/*
 * Supplies a non-null value on demand; usable as a lambda.
 */
package app

public fun interface ValueSupplier {
    public fun `value`(): Any
}
