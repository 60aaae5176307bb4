/*
 * An open internal subclass of CollapseModeBase that adds nothing of its own.
 */
package o

    internal open class CollapseModeVariant: CollapseModeBase()
