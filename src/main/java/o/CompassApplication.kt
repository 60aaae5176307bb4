package o

/** The kernel's service locator under the name the screens' base (PackageSignatureVerifier) uses. */
typealias CompassApplication = ServiceLocator
