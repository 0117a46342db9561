/*
 * Registered under opcode 0xA2, it turns a notification's first data byte into an AlarmInfo and
 * reads it unsigned, so 0xFF gives 255.
 */
package com.welsanex.absorbDomeLight.light

/**
 * Parses GET_ALARM (0xA2) notifications: data[0] is the alarm id.
 */
object ScanManager : CommandQueue<ScanManager.AlarmInfo>(0xA2) {
    @JvmStatic
    fun getInstance() = this

    class AlarmInfo(val index: Int)

    override fun parse(info: NotificationInfo): AlarmInfo? {
        val data = info.data ?: return null
        /**
         * Null or empty data gives null instead of an AlarmInfo.
         */
        return if (data.isEmpty()) null else AlarmInfo(data[0].toInt() and 0xFF)
    }

    fun getAlarmInfo(info: NotificationInfo): AlarmInfo? = parse(info)
}
