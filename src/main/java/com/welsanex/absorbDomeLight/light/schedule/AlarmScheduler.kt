package com.welsanex.absorbDomeLight.light.schedule

import com.welsanex.absorbDomeLight.light.ConnectionState
import com.welsanex.absorbDomeLight.light.TelinkLightService
import com.welsanex.absorbDomeLight.light.model.LightParams
import com.welsanex.absorbDomeLight.light.model.LogRefreshEvent
import com.welsanex.logging.StringHolder
import org.greenrobot.eventbus.EventBus

/**
 * Sends light commands, one light (mesh address) per call; 0xFFFF addresses every light. Nothing
 * is sent or recorded while there is no light service.
 *
 * Each command sent is posted as a StringHolder (MainFragment appends it to "save_log_command").
 * It is posted, not posted sticky: MainFragment stays registered under every screen that sends,
 * and LogDetailActivity reads the stored list when it opens, so a sticky copy would only be
 * appended again each time MainFragment registers. Alarm commands are also stored as LightParams
 * under "save_log", followed by a LogRefreshEvent.
 */
object AlarmScheduler {

    @JvmField
    val instance = this

    private val OPCODE_ALARM = 0xB1.toByte()
    private val OPCODE_VALUE = 0xB2.toByte()
    private val OPCODE_IDENTIFY = 0xB3.toByte()

    /**
     * One alarm command. action: 0 add, 1 delete, 2 modify, 3 enable, 4 disable. type: 0x92 weekly
     * (dayOrMask is the week mask) or 0x82 once (month and dayOrMask are the date). colour is the
     * colour-temperature code.
     */
    @JvmStatic
    fun schedule(
        addr: Int, action: Byte, alarmId: Int, type: Byte, month: Int, dayOrMask: Int,
        hour: Int, minute: Int, colour: Byte
    ) {
        val params = byteArrayOf(
            action, alarmId.toByte(), type, month.toByte(), dayOrMask.toByte(),
            hour.toByte(), minute.toByte(), 0, colour, 0
        )
        if (!send(OPCODE_ALARM, addr, params)) return
        val log = LightParams()
        log.setVersion(OPCODE_ALARM)
        log.setDelay(addr)
        log.setMode(params[0])
        log.setRed(params[1])
        log.setBlue(params[2])
        log.setGreen(params[3])
        log.setBrightness(params[4])
        log.setTemperature(params[5])
        log.setSpeed(params[6])
        log.setEffect(params[7])
        log.setPower(params[8])
        log.setFlag(params[9])
        CommonUtils.appendLog(log)
        EventBus.getDefault().post(LogRefreshEvent())
    }

    /**
     * 0 day mode, 1 night mode, or a colour-temperature code (0x29..0x3C).
     */
    @JvmStatic
    fun sendValue(addr: Int, value: Int) {
        send(OPCODE_VALUE, addr, byteArrayOf(value.toByte()))
    }

    /**
     * Makes the light blink so the user can find it.
     */
    @JvmStatic
    fun blinkLight(addr: Int, state: ConnectionState) {
        send(OPCODE_IDENTIFY, addr, byteArrayOf(state.ordinal.toByte()))
    }

    /**
     * Deletes every alarm on every light: a delete (action 1) of alarm id 0xFF, which means all
     * alarms, sent to 0xFFFF.
     */
    @JvmStatic
    fun cancelAll() {
        schedule(0xFFFF, 1, 0xFF, 0, 0, 0, 0, 0, 0)
    }

    private fun send(opcode: Byte, addr: Int, params: ByteArray): Boolean {
        val service = TelinkLightService.Instance() ?: return false
        service.sendCommand(opcode, addr, params)
        val text = StringBuilder(String.format("%02X %04X", opcode, addr))
        params.forEach { text.append(String.format(" %02X", it)) }
        EventBus.getDefault().post(StringHolder(text.toString()))
        return true
    }
}
