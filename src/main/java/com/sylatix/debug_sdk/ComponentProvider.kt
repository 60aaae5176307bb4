/*
 * Returns the session manager from the SDK component, or null before a component exists.
 */
package com.sylatix.debug_sdk

import com.sylatix.debug_sdk.client.DebugSDK

val ComponentProvider: () -> DebugSessionManager? = {
  val component = DebugSDK.component
  if (component != null) (component as DebugDependencies).sessionComponentProvider.get() as DebugSessionManager else null
}
