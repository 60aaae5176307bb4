/*
 * Lists where a channel's output can go, including both targets at once.
 */
package com.sylatix.compass.data.channel

enum class ChannelType {
    FILE, CONSOLE, BOTH
}
