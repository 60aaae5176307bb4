/*
 * Kinds of balance change, stored in parcels by ordinal, so constant order matters.
 */
package com.sylatix.compass.model.sva

enum class SVAOperationType {
    INCREASE,
    DECREASE,
    UPDATE,
}
