/*
 * Merges ScopeOwner, ScopeHost and a coroutine scope into a single type.
 */
package o;

import kotlinx.coroutines.CoroutineScope;

public interface LocalizedCoroutineScope extends ScopeOwner, CoroutineScope, ScopeHost {
}
