package com.welsanex.absorbDomeLight.light

/**
 * Registered by TelinkApplication.initialize; parses no notification.
 */
object ServiceLauncher : CommandQueue<Any>() {
    @JvmStatic
    fun getInstance() = this
}
