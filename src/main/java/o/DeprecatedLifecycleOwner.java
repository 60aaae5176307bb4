/*
 * A LifecycleOwner whose getLifecycle returns the LifecycleRegistry from lifecycleRef, so an
 * implementer supplies only the registry.
 */
package o;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

@Deprecated
public interface DeprecatedLifecycleOwner extends LifecycleOwner
{
    @Override
    default Lifecycle getLifecycle() {
        return lifecycleRef();
    }
    
    LifecycleRegistry lifecycleRef();
}
