/*
 * Singleton protocol for reading Kotlin built-ins metadata: it registers every built-ins extension
 * in one registry, hands that registry and the extension fields to SerializerProtocol, and maps a
 * package name to its .kotlin_builtins resource path.
 */
package o;

public final class BuiltInsDataLoader extends SerializerProtocol {

	public static final BuiltInsDataLoader INSTANCE;

	/**
	 * Dots become slashes and the package's last name segment becomes the file name, so
	 * kotlin.collections maps to kotlin/collections/collections.kotlin_builtins.
	 */
	public final String getFilePath(QualifiedName fqName) {
		StringBuilder builder = new StringBuilder();
		String packageName = fqName.path.asString;
		return builder.append(StringUtils.replace(packageName, '.', '/', false)).append('/')
				.append(getBuiltInsFileName(fqName)).toString();
	}

	private static final String getBuiltInsFileName(QualifiedName fqName) {
		StringBuilder builder = new StringBuilder();
		String fileName;
		if (fqName.path.asString.isEmpty()) {
			// The root package gives "/default-package.kotlin_builtins", with a leading slash
			// because the path part is empty.
			fileName = "default-package";
		} else {
			fileName = fqName.path.shortName().identifier;
		}

		return builder.append(fileName).append(".kotlin_builtins").toString();
	}

	private BuiltInsDataLoader() {
		// The null slots receive no extension.
		super(newRegistry(), BuiltInsExtensions.packageFqName, BuiltInsExtensions.constructorAnnotation,
				BuiltInsExtensions.classAnnotation, BuiltInsExtensions.functionAnnotation, null,
				BuiltInsExtensions.propertyAnnotation, BuiltInsExtensions.propertyGetterAnnotation,
				BuiltInsExtensions.propertySetterAnnotation, null, null, null, BuiltInsExtensions.enumEntryAnnotation,
				BuiltInsExtensions.compileTimeValue, BuiltInsExtensions.parameterAnnotation,
				BuiltInsExtensions.typeAnnotation, BuiltInsExtensions.typeParameterAnnotation);
	}

	// Creates the extension registry with all built-ins extensions registered.
	private static ExtensionRegistry newRegistry() {
		ExtensionRegistry registry = ExtensionRegistry.newInstance();
		BuiltInsExtensions.registerAllExtensions(registry);
		return registry;
	}

	static {
		INSTANCE = new BuiltInsDataLoader();
	}
}
