package com.welsanex.absorbDomeLight.light

/**
 * ONLINE_STATUS data: records of 4 bytes [meshAddress (low byte), online (0/1),
 * brightness (0..100), light type (5/6/7)]. A trailing partial record is ignored.
 */
object OnlineStatusNotificationParser {

    class DeviceNotificationInfo(
        val meshAddress: Int,
        val brightness: Int,
        val status: ConnectionState,
        /** The light type (5, 6 or 7). */
        val temperature: Int,
        /** The record's raw bytes. */
        val description: ByteArray
    )

    fun parse(data: ByteArray?): List<DeviceNotificationInfo> {
        val result = ArrayList<DeviceNotificationInfo>()
        if (data == null) return result
        var i = 0
        while (i + 4 <= data.size) {
            val meshAddress = data[i].toInt() and 0xFF
            val online = data[i + 1].toInt() and 0xFF
            val brightness = data[i + 2].toInt() and 0xFF
            val type = data[i + 3].toInt() and 0xFF
            val status = when {
                online == 0 -> ConnectionState.OFFLINE
                brightness == 0 -> ConnectionState.OFF
                else -> ConnectionState.ON
            }
            result.add(DeviceNotificationInfo(meshAddress, brightness, status, type, data.copyOfRange(i, i + 4)))
            i += 4
        }
        return result
    }
}
