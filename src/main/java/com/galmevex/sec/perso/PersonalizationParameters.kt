package com.galmevex.sec.perso

/**
 * What one personalization run works on (the device and its connections).
 */
interface PersonalizationParameters
