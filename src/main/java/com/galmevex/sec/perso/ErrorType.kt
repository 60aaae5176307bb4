package com.galmevex.sec.perso

/**
 * Why a personalization run failed; each personalization names its own (SamsungPerso.ErrorTypes,
 * FamocoPerso.ErrorTypes).
 */
interface ErrorType
