/*
 * Lists three purse kinds, each built with an integer code from one to three.
 */
package com.sylatix.compass.domain.models.card.oneapi

enum class SVAPurseTypeEntity(value: Int) {
    POINT(1),
    COMMODITY(2),
    FINANCIAL(3)
}
