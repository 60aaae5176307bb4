/*
 * Holds the single tag value DA, which the request classes parcel by ordinal.
 */
package com.sylatix.compass.model.biometrictoken

enum class Tag {
    DA
}
