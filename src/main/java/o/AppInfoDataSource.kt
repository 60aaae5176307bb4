package o

/** the installed apps' signing certificates, as the app validator names their source. */
typealias AppInfoDataSource = PackageSignatureSource
