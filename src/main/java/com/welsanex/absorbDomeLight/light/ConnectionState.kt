package com.welsanex.absorbDomeLight.light

/**
 * A light's state as the online-status notification reports it.
 */
enum class ConnectionState {
    ON, OFF, OFFLINE
}
