package com.welsanex.absorbDomeLight.light

/**
 * Registered by TelinkApplication.initialize; parses no notification.
 */
object ConnectManager : CommandQueue<Any>() {
    @JvmStatic
    fun getInstance() = this
}
