/*
 * Program space permission levels, declared in order from NONE to WRITE.
 */
package com.sylatix.compass.domain.models.program

enum class ProgramSpacePermissionModel { NONE, READ, WRITE }
