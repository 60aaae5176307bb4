/*
 * Three access levels for a program space, declared in order from none through read to write.
 */
package com.sylatix.compass.data.model.service.response

enum class ProgramSpaceAccess {
    NONE,
    READ,
    WRITE
}
