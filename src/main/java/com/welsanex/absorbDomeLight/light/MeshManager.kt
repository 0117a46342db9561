package com.welsanex.absorbDomeLight.light

import com.welsanex.absorbDomeLight.light.OnlineStatusNotificationParser.DeviceNotificationInfo

/**
 * Parses ONLINE_STATUS (0xA1) notifications into the lights they report.
 */
object MeshManager : CommandQueue<List<DeviceNotificationInfo>>(0xA1) {
    @JvmStatic
    fun getInstance() = this

    override fun parse(info: NotificationInfo): List<DeviceNotificationInfo> =
        OnlineStatusNotificationParser.parse(info.data)
}
