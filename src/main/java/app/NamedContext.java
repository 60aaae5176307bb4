package app;

import android.content.Context;

/**
 * Holds a name, an Android Context and two SourceProviders. Subclasses supply all four.
 */
public abstract class NamedContext {
    public abstract String getName();

    public abstract Context getContext();

    public abstract SourceProvider getPrimarySource();

    public abstract SourceProvider getSecondarySource();
}
