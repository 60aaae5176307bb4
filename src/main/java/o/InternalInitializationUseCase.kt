package o

/** The kernel's initialization use case, as the QR use cases name it. */
typealias InternalInitializationUseCase = core.InitializeUseCase
