package com.galmevex.sec.perso

/**
 * A step of a personalization run; each personalization names its own (SamsungPerso.PersoSteps,
 * FamocoPerso.PersoSteps).
 */
interface PersoStep
