package com.welsanex.absorbDomeLight.light

/**
 * Parses DEVICE_STATE (0xA3) notifications: [0x05, otaState] gives the mesh's OTA state.
 */
object OtaManager : CommandQueue<Int>(0xA3) {
    @JvmStatic
    fun getInstance() = this

    override fun parse(info: NotificationInfo): Int? {
        val data = info.data ?: return null
        return if (data.size >= 2 && data[0] == 0x05.toByte()) data[1].toInt() and 0xFF else null
    }
}
