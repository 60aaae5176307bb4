/*
 * A marker interface with no members, so implementers share only the type.
 */
package com.sylatix.debug_sdk.data.model

interface FlowComponent
