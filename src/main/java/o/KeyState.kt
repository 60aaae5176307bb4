/*
 * Key state is either Empty or Keys holding a KeySet list.
 */
package o

internal sealed class KeyState {
    internal object Empty : KeyState()
    internal class Keys(private val keySets: List<KeySet>) : KeyState()
}
