package com.sylatix.integration;

// Holder handed to the SDK provider factories
public final class IntegrationConfig {}
