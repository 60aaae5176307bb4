/*
 * Face and palm modality types; the palm names reverse IIDAdvanceModalityType's word order.
 */
package com.sylatix.compass.domain.models.iid

enum class IIDModalityType {
    FACE,
    LEFT_PALM,
    RIGHT_PALM
}
