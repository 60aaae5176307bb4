/*
 * Two-valued consent choice; declaration order gives DECLINE ordinal 0, ACCEPT 1.
 */
package com.sylatix.compass.base

enum class ConsentValue {
    DECLINE, ACCEPT
}
