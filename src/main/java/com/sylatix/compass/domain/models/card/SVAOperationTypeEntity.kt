/*
 * Lists three SVA operation kinds: increase, decrease or update.
 */
package com.sylatix.compass.domain.models.card

enum class SVAOperationTypeEntity {
    INCREASE,
    DECREASE,
    UPDATE
}
