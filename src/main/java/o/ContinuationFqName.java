package o;

/**
 * The qualified name is built once, when the class loads, from the experimental-coroutines
 * Continuation path.
 */
public final class ContinuationFqName {
	private static final QualifiedName continuationFqName;

	public static final QualifiedName getContinuationFqName() {
		return continuationFqName;
	}

	static {
		String experimental = "kotlin.coroutines.experimental.Continuation";
		continuationFqName = new QualifiedName(experimental);
	}
}
