/*
 * The Kotlin null checks (kotlin.jvm.internal.Intrinsics) as callers in this package name them:
 * the same helper as o.NullChecks, whose static members it takes over unchanged.
 */
package shared;

import o.NullChecks;

public final class Preconditions extends NullChecks {

    private Preconditions() {
    }
}
