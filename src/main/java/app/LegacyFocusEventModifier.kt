package app

import androidx.compose.ui.Modifier

/**
 * Deprecated in favour of FocusEventModifierNode; this adds nothing beyond the Modifier.Element
 * contract.
 */
@Deprecated("Use FocusEventModifierNode instead")
interface LegacyFocusEventModifier : Modifier.Element
