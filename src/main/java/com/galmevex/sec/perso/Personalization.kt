/*
 * Personalizes using typed parameters, takes an optional listener and emits PersoStatus values,
 * and exposes its configuration.
 */
package com.galmevex.sec.perso

import io.reactivex.rxjava3.core.Observable

interface Personalization<PersonalizationParameters> {
    fun personalize(personalizationParameters: PersonalizationParameters, listener: PersonalizationListener?): Observable<PersoStatus>
    val config: PersonalizationConfig
}
