package o

/** The kernel's notifications under the name the screens' base (PackageSignatureVerifier) uses. */
typealias KernelManager = KernelNotifier
