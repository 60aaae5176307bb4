/*
 * Holds two int states, both starting at Int.MAX_VALUE.
 */
package app

public class IntStatePair : StateHolder {
    @JvmField
    public var first: IntState = StateFactory.create(Int.MAX_VALUE)
    @JvmField
    public var second: IntState = StateFactory.create(Int.MAX_VALUE)
}
