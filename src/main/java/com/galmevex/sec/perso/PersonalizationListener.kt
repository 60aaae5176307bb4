package com.galmevex.sec.perso

/**
 * Hears the progress of a personalization run.
 */
interface PersonalizationListener {
    fun onPersonalizationUpdate(update: PersonalizationUpdate)
}
