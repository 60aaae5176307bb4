package app

class FeatureAvailability() {
    // True when a FeatureKey service can be found.
    @JvmField
    val isAvailable: Boolean = ServiceLocator.findService(FeatureKey::class.java) != null
}
