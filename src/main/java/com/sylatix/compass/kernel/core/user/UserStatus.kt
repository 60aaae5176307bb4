/*
 * Two-value enum distinguishing a new user from an existing one.
 */
package com.sylatix.compass.kernel.core.user

/**
 * User status
 */
enum class UserStatus {
    NEW_USER,
    EXISTING_USER
}
