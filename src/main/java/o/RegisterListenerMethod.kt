/*
 * Subclass of OptionalPendingResultImpl carrying a ConsumerDeviceProfile given at construction.
 */
package o

class RegisterListenerMethod(val cpkUserProfile: ConsumerDeviceProfile) : OptionalPendingResultImpl()
