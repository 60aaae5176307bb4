package com.galmevex.sec.perso

/**
 * The fixed settings of a personalization (servers, service ids, retries).
 */
interface PersonalizationConfig
