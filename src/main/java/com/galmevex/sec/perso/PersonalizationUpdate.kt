/*
 * Pairs a personalization step with a text message.
 */
package com.galmevex.sec.perso

data class PersonalizationUpdate(val step: PersoStep, val message: String)
