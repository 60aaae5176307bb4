/*
 * The Kotlin null checks (kotlin.jvm.internal.Intrinsics) as callers in this package name them:
 * the same helper as o.NullChecks, whose static members it takes over unchanged.
 */
package app;

public final class NullChecks extends o.NullChecks {

    private NullChecks() {
    }
}
