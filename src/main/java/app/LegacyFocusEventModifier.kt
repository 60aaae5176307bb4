package app

/**
 * Deprecated in favour of FocusEventModifierNode; this adds nothing beyond the UiModifier.Element
 * contract.
 */
@Deprecated("Use FocusEventModifierNode instead")
interface LegacyFocusEventModifier : UiModifier.Element
