package o

/** The cloud models' Gson adapter factory (null-serializing fields), under the name the kernel's start uses. */
typealias JsonTypeFactory = NetworkConnectionInfo.MobileSubtype
