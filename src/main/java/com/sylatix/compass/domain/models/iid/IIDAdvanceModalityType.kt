/*
 * Names three advance modality types: face, left palm and right palm.
 */
package com.sylatix.compass.domain.models.iid

enum class IIDAdvanceModalityType {
    FACE,
    PALM_LEFT,
    PALM_RIGHT
}
