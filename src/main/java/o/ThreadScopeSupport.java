/*
 * Declares one callback that takes a string and a CustomVersionedParcelable.
 */
package o;

import androidx.versionedparcelable.CustomVersionedParcelable;

public interface ThreadScopeSupport {
    void accept(String str, CustomVersionedParcelable customVersionedParcelable);
}
