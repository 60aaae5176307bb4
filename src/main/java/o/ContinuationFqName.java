/*
 * Holds one shared FqName for kotlin.coroutines.experimental.Continuation, built once when the
 * class loads and returned unchanged.
 */
package o;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ContinuationFqName {
	private static final FqName continuationFqName;

	public static final FqName getContinuationFqName() {
		return continuationFqName;
	}

	static {
		String experimental = "kotlin.coroutines.experimental.Continuation";
		continuationFqName = new FqName(experimental);
	}
}
