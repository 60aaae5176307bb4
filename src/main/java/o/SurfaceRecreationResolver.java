/*
 * Links a surface source to a future adapter: attachCompleter puts the completer supplied by the
 * adapter into a shared AtomicReference, where any holder of that reference can reach it, and
 * returns a label built from the source's hash code. A nested loader reads the platform's emoji
 * consistency set through reflection. It accepts that set only when each element is an int[], and
 * falls back to an empty set on null, mismatched elements or any thrown error.
 */
package o;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRecreationResolver implements FutureAdapter.Resolver {

    public final SurfaceSource surface;

    /**
     * Shared with the creator; each attachCompleter call overwrites it, so only the latest
     * completer is held.
     */
    public final AtomicReference completerRef;

    public SurfaceRecreationResolver(
            SurfaceSource surface,
            AtomicReference completerRef) {
        this.surface = surface;
        this.completerRef = completerRef;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        SurfaceSource request = surface;
        completerRef.set(completer);
        // A source hash of 42, for example, yields "SurfaceRequest-surface-recreation(42)".
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
    }

    static class EmojiSetAccessor {
        /**
         * Delegates to the reflective loader on every call; nothing is cached.
         */
        static Set<int[]> getSet() {
            return EmojiConsistencyLoader.loadEmojiConsistencySet();
        }
    }

    public static final class EmojiConsistencyLoader {

        public final List<ItemEntry> items;

        public final ItemSource.Resolver resolver;

        public EmojiConsistencyLoader(List<ItemEntry> items, ItemSource.Resolver resolver) {
            this.items = items;
            this.resolver = resolver;
        }

        @SuppressWarnings("unchecked")
        static Set<int[]> loadEmojiConsistencySet() {
            try {
                Method method =
                        Class.forName("android.text.EmojiConsistency")
                                .getMethod("getEmojiConsistencySet");
                // A null receiver works only for a static method; otherwise the call throws and
                // the catch returns an empty set.
                Set<?> rawSet = (Set<?>) method.invoke(null);
                if (rawSet == null) {
                    return Collections.emptySet();
                }
                // The set is only used when every element is an int[]
                Iterator<?> iterator = rawSet.iterator();
                while (iterator.hasNext()) {
                    if (!(iterator.next() instanceof int[])) {
                        return Collections.emptySet();
                    }
                }
                // The unchecked cast rests on the element scan above; an empty raw set passes
                // through unchanged.
                return (Set<int[]>) rawSet;
            } catch (Throwable t) {
                return Collections.emptySet();
            }
        }
    }
}
