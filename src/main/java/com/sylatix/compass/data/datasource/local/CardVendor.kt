/*
 * Lists card chip vendors, with Unknown for cards from any other vendor.
 */
package com.sylatix.compass.data.datasource.local

enum class CardVendor() {
    Dramevik ,
    Samsung,
    NXP,
    Atmel,
    Infineon,
    Unknown
}
