package o

/** The kernel's activation as the screens check it before serving a reliant app. */
class KernelStatus(private val repository: DeviceActivationRepository) {
    val isNotActivated: Boolean
        get() = !repository.isActivated()
}
