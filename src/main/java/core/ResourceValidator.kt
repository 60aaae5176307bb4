/*
 * Declares a validator over a T bounded by R.string that can be reset, updated and checked.
 */
package core

import o.Result2

public interface ResourceValidator<T: R.string> {

    public fun reset()

    public suspend fun check(): Result2<Boolean>

    public fun update(list: T)
}
