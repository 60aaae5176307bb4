/*
 * Empty marker interface that declares no members or behaviour.
 */
package com.sylatix.integration;

public interface IntegrationMarker {}
