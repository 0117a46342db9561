package com.welsanex.absorbDomeLight.light.schedule

import com.welsanex.absorbDomeLight.light.TelinkLightApplication
import com.welsanex.absorbDomeLight.light.TelinkLightService

/**
 * The mesh OTA commands. startOta asks the light logged in to for the mesh's OTA state (0xB4
 * [0x05]); it answers with a DEVICE_STATE notification [0x05, otaState]. resetOta stops a pending
 * OTA in the whole mesh (0xB5).
 */
object OtaManager {

    @JvmStatic
    fun startOta() {
        val address = TelinkLightApplication.getInstance()?.currentDevice?.meshAddress ?: 0xFFFF
        TelinkLightService.Instance()?.sendCommand(0xB4.toByte(), address, byteArrayOf(0x05))
    }

    @JvmStatic
    fun resetOta() {
        TelinkLightService.Instance()?.sendCommand(0xB5.toByte(), 0xFFFF, ByteArray(0))
    }
}
