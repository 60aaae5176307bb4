/*
 * Combines several Scope instances into one and answers each lookup by asking every member in
 * array order. Companion.fromScopes drops Scope.Empty, flattens nested Task members, and passes
 * the list to create. create returns Scope.Empty for zero scopes, the single scope itself for one,
 * and a new Task only for two or more. Classifier lookups prefer the first non-fallback match.
 * Function, variable and descriptor lookups concatenate each member's results through
 * ScopeCollections.concat, and the key sets are unions in first-seen order. The debug name serves
 * only as toString.
 */
package o;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public final class Task implements Scope {

    /**
     * Shared stateless companion that holds the factory methods.
     */
    public static final Companion Companion = new Companion((byte) 0);

    private final String debugName;

    /**
     * Member scopes in lookup order. getScopes returns this same array instance.
     */
    private final Scope[] scopes;

    public static final class Companion {

        private Companion() {
        }

        /**
         * The byte argument only selects this constructor and is ignored.
         */
        public Companion(byte b) {
            this();
        }

        // Flattens nested Task scopes and drops empty ones before combining.
        public static Scope fromScopes(String debugName, Iterable<? extends Scope> scopes) {
            // A null argument throws NullPointerException whose message names the parameter.
            if (debugName == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("debugName")), NullChecks.class.getName());
            }
            if (scopes == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("scopes")), NullChecks.class.getName());
            }
            // Collects the kept scopes in the order the iterable yields them.
            Collection arrayList = new CompactList();
            for (Scope next : scopes) {
                // Compared by identity with the Empty singleton, so empty scopes are skipped.
                if (next != Scope.Empty.INSTANCE) {
                    if (next instanceof Task) {
                        // A nested Task contributes its members in place. For example,
                        // fromScopes("a", [t, s]) where t holds [x, y] yields the list [x, y, s].
                        CollectionsKt.addAll((Collection) arrayList, Task.getScopes((Task) next));
                    } else {
                        arrayList.add(next);
                    }
                }
            }
            return create(debugName, (List) arrayList);
        }

        public static Scope create(String debugName, List<? extends Scope> scopes) {
            Scope scope;
            if (debugName == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("debugName")), NullChecks.class.getName());
            } else if (scopes == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("scopes")), NullChecks.class.getName());
            } else {
                // With 0 scopes the result is Scope.Empty. With 1 scope it is that scope
                // unchanged, and debugName is discarded. Only 2 or more produce a Task.
                switch (scopes.size()) {
                    case 0:
                        scope = Scope.Empty.INSTANCE;
                        break;
                    case 1:
                        scope = scopes.get(0);
                        break;
                    default:
                        // toArray copies the list into a new array, so later changes to the list
                        // do not reach the Task.
                        scope = new Task(debugName, (Scope[]) ((Collection) scopes).toArray(new Scope[0]), (byte) 0);
                        break;
                }
                return scope;
            }
        }
    }

    private Task(String debugName, Scope[] scopes) {
        this.debugName = debugName;
        this.scopes = scopes;
    }

    /**
     * Public entry used by create. The byte argument is ignored.
     */
    public Task(String debugName, Scope[] scopes, byte b) {
        this(debugName, scopes);
    }

    /**
     * Used by fromScopes for flattening. It returns the internal array itself, not a copy.
     */
    public static final Scope[] getScopes(Task task) {
        return task.scopes;
    }

    @Override
    public final ClassifierDescriptor getContributedClassifier(Identifier identifier, Location2 location2) {
        if (identifier == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("name")), NullChecks.class.getName());
        }
        if (location2 == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("location")), NullChecks.class.getName());
        }
        // The first non-fallback result wins; otherwise the first fallback found is returned.
        ClassifierDescriptor classifierDescriptor = null;
        for (Scope contributedClassifier : this.scopes) {
            ClassifierDescriptor contributedClassifier2 = contributedClassifier.getContributedClassifier(identifier, location2);
            if (contributedClassifier2 != null) {
                // Only a MatchEntry whose isFallback is true counts as a fallback. Any other
                // non-null result returns at once. Example: members giving null, fallback F and
                // real C return C. Without C, they return F.
                if (!(contributedClassifier2 instanceof MatchEntry) || !((MatchEntry) contributedClassifier2).isFallback()) {
                    return contributedClassifier2;
                }
                if (classifierDescriptor == null) {
                    classifierDescriptor = contributedClassifier2;
                }
            }
        }
        return classifierDescriptor;
    }

    @Override
    public final Collection<FunctionDescriptor> getContributedFunctions(Identifier identifier, Location2 location2) {
        if (identifier == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("name")), NullChecks.class.getName());
        }
        if (location2 == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("location")), NullChecks.class.getName());
        }
        // Zero members give an empty list. One member's collection is returned as is, with no
        // concatenation.
        switch (this.scopes.length) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return (Collection) this.scopes[0].getContributedFunctions(identifier, location2);
            default:
                // Starts from null and lets concat merge each member's result in turn. A result
                // still null after the loop becomes an empty set.
                Collection collection = null;
                for (Scope scope : this.scopes) {
                    collection = ScopeCollections.concat(collection, scope.getContributedFunctions(identifier, location2));
                }
                Collection collection2 = (Collection) collection;
                if (collection2 == null) {
                    collection2 = (Collection) EmptySet.INSTANCE;
                }
                return collection2;
        }
    }

    @Override
    public final Collection<AnnotatedDescriptor> getContributedVariables(Identifier identifier, Location2 location2) {
        if (identifier == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("name")), NullChecks.class.getName());
        }
        if (location2 == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("location")), NullChecks.class.getName());
        }
        switch (this.scopes.length) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return this.scopes[0].getContributedVariables(identifier, location2);
            default:
                // Same merging as for functions, applied to variables.
                Collection collection = null;
                for (Scope scope : this.scopes) {
                    collection = ScopeCollections.concat(collection, scope.getContributedVariables(identifier, location2));
                }
                Collection collection2 = (Collection) collection;
                if (collection2 == null) {
                    collection2 = (Collection) EmptySet.INSTANCE;
                }
                return collection2;
        }
    }

    @Override
    public final Collection<DeclarationDescriptor> getContributedDescriptors(OnSuccessListener DescriptorKindFilter, Function1<? super Identifier, Boolean> function1) {
        if (DescriptorKindFilter == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("kindFilter")), NullChecks.class.getName());
        }
        if (function1 == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("nameFilter")), NullChecks.class.getName());
        }
        switch (this.scopes.length) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return this.scopes[0].getContributedDescriptors(DescriptorKindFilter, function1);
            default:
                // Same merging, applied to descriptors that pass both filters.
                Collection collection = null;
                for (Scope scope : this.scopes) {
                    collection = ScopeCollections.concat(collection, scope.getContributedDescriptors(DescriptorKindFilter, function1));
                }
                Collection collection2 = (Collection) collection;
                if (collection2 == null) {
                    collection2 = (Collection) EmptySet.INSTANCE;
                }
                return collection2;
        }
    }

    @Override
    public final Set<Identifier> getWriteKeys() {
        Scope[] scopes = this.scopes;
        // The LinkedHashSet removes names that several scopes share and keeps the order in which
        // they were first seen.
        Collection collection = (Collection) new LinkedHashSet();
        Collection collection2 = collection;
        for (Scope writeKeys : scopes) {
            CollectionsKt.addAll(collection2, (Iterable) writeKeys.getWriteKeys());
        }
        return (Set) collection;
    }

    @Override
    public final Set<Identifier> getReadKeys() {
        Scope[] scopes = this.scopes;
        // Union of the members' read keys, built the same way as the write keys.
        Collection collection = (Collection) new LinkedHashSet();
        Collection collection2 = collection;
        for (Scope readKeys : scopes) {
            CollectionsKt.addAll(collection2, (Iterable) readKeys.getReadKeys());
        }
        return (Set) collection;
    }

    @Override
    public final Set<Identifier> getClassifierNames() {
        // Passes the member array to ScopeCollections, which builds the combined classifier names.
        return ScopeCollections.flatMapClassifierNames(ByteArrays.asIterable(this.scopes));
    }

    @Override
    public final void recordLookup(Identifier identifier, Location2 location2) {
        if (identifier == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("name")), NullChecks.class.getName());
        }
        if (location2 == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("location")), NullChecks.class.getName());
        }
        // Forwards to every member, not only the one that would answer, so each records the
        // lookup.
        for (Scope scope : this.scopes) {
            scope.recordLookup(identifier, location2);
        }
    }

    @Override
    public final String toString() {
        // The debug name given at creation is the only text shown.
        return this.debugName;
    }
}
