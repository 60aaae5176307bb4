/*
 * Lists the two answers to a consent, accept or decline.
 */
package com.sylatix.compass.domain.models

enum class ConsentValue {
    ACCEPT,
    DECLINE
}
