/*
 * Holds a platform version number that defaults to zero when none is given.
 */
package com.galmevex.sec.local.models

data class Capabilities(
    val platformVersion:Long = 0L
)
