/*
 * Abstract holder for a name, an Android Context and two Clock sources, all supplied by
 * subclasses.
 */
package app;

import com.google.android.datatransport.runtime.time.Clock;
import android.content.Context;

public abstract class NamedContext {
    public abstract String getName();

    public abstract Context getContext();

    public abstract Clock getPrimarySource();

    public abstract Clock getSecondarySource();
}
