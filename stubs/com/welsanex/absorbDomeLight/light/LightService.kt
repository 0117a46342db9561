package com.welsanex.absorbDomeLight.light

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * STAND-IN for the vendor's Bluetooth mesh light service: the phone's radio together with the
 * lights in its range. It keeps a small simulated set of lights and answers each call from their
 * state, as LocalBroadcastManager broadcasts posted on the main looper (after REPLY_DELAY_MS; the
 * timeouts below are real delays too).
 *
 * Lights in range: the System property "lightservice.lights", read in onCreate. Entries are
 * separated by ';', each "MAC,meshName,meshPassword,meshAddress,type[,on]" (on: true/false or 1/0,
 * default on), e.g. "A4:C1:38:00:00:01,out_of_mesh,123,0,5;A4:C1:38:00:00:02,out_of_mesh,123,0,7".
 * None by default. New lights are in the factory mesh "out_of_mesh"/"123". Tests read and change
 * the simulated lights through the static list LightService.lights.
 *
 * - connect(params): logs in to a light in range of the named mesh (only the light whose MAC is
 *   the token, when one is given): status 3, then one ONLINE_STATUS notification per light of that
 *   mesh in range. With none in range, ACTION_OFFLINE after PARAM_OFFLINE_TIMEOUT_SECONDS, and an
 *   auto-connect (state 8) tries again. Status 5 (connect retries failed) is what the add screen
 *   and MainActivity2 treat as a failed connection to one light: addDevice sends it when the
 *   scanned light is no longer in range.
 * - connect(true): go idle: stops auto-connect, scans, refresh and adds; logs out (status 4).
 *   connect(mac: String?): the light to log in to (null: any light of the mesh).
 * - startScan(LightCommand): reports lights advertising the command's mesh name (ACTION_LE_SCAN);
 *   in scan mode only the first one, and the scan ends there. Otherwise ACTION_LE_SCAN_TIMEOUT
 *   after timeout seconds.
 * - startScan(ScanParams) with mode 2: while logged in, the online status every timeout ms.
 * - addDevice: a light still in the factory mesh (old name ip, old password mac) moves to the
 *   new mesh at meshAddress: status 10; wrong old credentials: status 12.
 * - sendCommand(opcode, address, params) reaches, when logged in, the lights in range of that
 *   mesh with that address (0xFFFF: all): 0xE4 online status, 0xB1 alarm, 0xB2 value,
 *   0xB3 identify (blinks for 3 s), 0xB4 [0x05] device state [0x05, otaState], 0xB5 OTA reset.
 */
abstract class LightService : Service() {

    class Alarm(
        var type: Int, var month: Int, var day: Int, var hour: Int, var minute: Int,
        var second: Int, var colour: Int, var delay: Int, var enabled: Boolean
    )

    class SimLight(
        val mac: String,
        var meshName: String,
        var meshPassword: String,
        var meshAddress: Int,
        val type: Int,
        var on: Boolean
    ) {
        var brightness = 100
        /** By alarm id. */
        val alarms = LinkedHashMap<Int, Alarm>()
        /** The last 0xB2 value: 0 day, 1 night or a colour code; -1 none. */
        var value = -1
        var blinking = false
        var blinks = 0
        /** 0x00 none, 0x02 an OTA master is running, 0x04 OTA complete. */
        var otaState = 0
    }

    companion object {
        private const val P = "com.welsanex.absorbDomeLight.light."
        private const val REPLY_DELAY_MS = 100L

        /** The lights in range (filled from "lightservice.lights" in onCreate). */
        @JvmField
        val lights = ArrayList<SimLight>()

        private fun parseLights(setting: String?): List<SimLight> =
            (setting ?: "").split(';').filter { it.isNotBlank() }.map { entry ->
                val f = entry.split(',').map { it.trim() }
                val on = f.getOrNull(5)?.let { it == "1" || it.equals("true", true) } ?: true
                SimLight(f[0], f[1], f[2], f[3].toInt(), f[4].toInt(), on)
            }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val loginToken = Any()
    private val scanToken = Any()
    private val refreshToken = Any()
    private val addToken = Any()

    /** 8 while auto-connecting (also once logged in), else 0. */
    var state = 0
        private set
    var isScanning = false
        private set

    private var meshName: String? = null
    private var meshPassword: String? = null
    private var pinnedMac: String? = null
    private var offlineTimeoutMs = 0L
    private var loggedIn: SimLight? = null

    override fun onCreate() {
        super.onCreate()
        lights.clear()
        lights.addAll(parseLights(System.getProperty("lightservice.lights")))
    }

    override fun onBind(intent: Intent): IBinder = Binder()

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun connect(idle: Boolean) {
        if (!idle) return
        state = 0
        isScanning = false
        handler.removeCallbacksAndMessages(loginToken)
        handler.removeCallbacksAndMessages(scanToken)
        handler.removeCallbacksAndMessages(refreshToken)
        handler.removeCallbacksAndMessages(addToken)
        logout()
    }

    fun connect(mac: String?) {
        pinnedMac = mac
    }

    fun connect(params: CommandFactory.ConnectParams) {
        logout()
        handler.removeCallbacksAndMessages(loginToken)
        meshName = params.meshName
        meshPassword = params.password
        pinnedMac = params.token
        offlineTimeoutMs = (params.getParam(P + "PARAM_OFFLINE_TIMEOUT_SECONDS") ?: 10) * 1000L
        state = if (params.isAutoConnect) 8 else 0
        post(loginToken, REPLY_DELAY_MS) { tryLogin() }
    }

    private fun tryLogin() {
        val light = lights.firstOrNull {
            it.meshName == meshName && it.meshPassword == meshPassword && (pinnedMac == null || it.mac == pinnedMac)
        }
        if (light != null) {
            loggedIn = light
            sendStatus(light, 3)
            sendOnlineStatus(meshLights(light))
        } else {
            post(loginToken, offlineTimeoutMs) {
                broadcast(Intent(P + "ACTION_OFFLINE"))
                if (state == 8) tryLogin()
            }
        }
    }

    private fun logout() {
        val light = loggedIn ?: return
        loggedIn = null
        sendStatus(light, 4)
    }

    fun startScan(params: CommandFactory.ScanParams) {
        if (params.mode != 2 || params.timeout <= 0) return
        handler.removeCallbacksAndMessages(refreshToken)
        refresh(params.timeout.toLong())
    }

    private fun refresh(periodMs: Long) {
        post(refreshToken, periodMs) {
            loggedIn?.let { sendOnlineStatus(meshLights(it)) }
            refresh(periodMs)
        }
    }

    fun startScan(command: LightCommand) {
        handler.removeCallbacksAndMessages(scanToken)
        isScanning = true
        post(scanToken, command.timeout * 1000L) {
            isScanning = false
            broadcast(Intent(P + "ACTION_LE_SCAN_TIMEOUT"))
        }
        post(scanToken, REPLY_DELAY_MS) {
            val found = lights.filter { it.meshName == command.outOfMeshName || it.meshName == command.ip }
            for (light in if (command.isScanMode) found.take(1) else found) {
                broadcast(Intent(P + "ACTION_LE_SCAN").putExtra(P + "EXTRA_DEVICE", deviceInfo(light, 0)))
            }
            if (command.isScanMode && found.isNotEmpty()) {
                handler.removeCallbacksAndMessages(scanToken)
                isScanning = false
            }
        }
    }

    fun addDevice(params: CommandFactory.UpdateParams) {
        post(addToken, REPLY_DELAY_MS) {
            for (device in params.devices ?: emptyArray()) {
                val light = lights.firstOrNull { it.mac == device.macAddress }
                if (light == null) {
                    device.status = 5
                    broadcast(Intent(P + "ACTION_STATUS_CHANGED").putExtra(P + "EXTRA_DEVICE", device))
                } else if (light.meshName == params.ip && light.meshPassword == params.mac) {
                    light.meshName = params.name
                    light.meshPassword = params.password
                    light.meshAddress = params.meshAddress
                    sendStatus(light, 10)
                } else {
                    sendStatus(light, 12)
                }
            }
        }
    }

    fun sendCommand(opcode: Byte, address: Int, params: ByteArray) {
        val mesh = loggedIn ?: return
        post(Any(), REPLY_DELAY_MS) {
            for (light in meshLights(mesh).filter { address == 0xFFFF || it.meshAddress == address }) {
                when (opcode.toInt() and 0xFF) {
                    0xE4 -> sendOnlineStatus(listOf(light))
                    0xB1 -> if (params.size >= 10) alarm(light, params)
                    0xB2 -> if (params.isNotEmpty()) light.value = params[0].toInt() and 0xFF
                    0xB3 -> {
                        light.blinking = true
                        light.blinks++
                        post(Any(), 3000L) { light.blinking = false }
                    }
                    0xB4 -> if (params.isNotEmpty() && params[0] == 0x05.toByte()) {
                        notify(0xA3, byteArrayOf(0x05, light.otaState.toByte()), light.meshAddress)
                    }
                    0xB5 -> light.otaState = 0
                }
            }
        }
    }

    /** params: [action, id, type, month, day, hour, minute, second, colour, delay]; id 0xFF: all. */
    private fun alarm(light: SimLight, params: ByteArray) {
        val b = params.map { it.toInt() and 0xFF }
        val id = b[1]
        when (b[0]) {
            0, 2 -> light.alarms[id] = Alarm(
                b[2], b[3], b[4], b[5], b[6], b[7], b[8], b[9], light.alarms[id]?.enabled ?: true
            )
            1 -> if (id == 0xFF) light.alarms.clear() else light.alarms.remove(id)
            3 -> light.alarms[id]?.enabled = true
            4 -> light.alarms[id]?.enabled = false
        }
    }

    private fun meshLights(member: SimLight) =
        lights.filter { it.meshName == member.meshName && it.meshPassword == member.meshPassword }

    /** One ONLINE_STATUS notification per light: [address, online, brightness, type]. */
    private fun sendOnlineStatus(from: List<SimLight>) {
        for (light in from) {
            val brightness = if (light.on) light.brightness else 0
            notify(0xA1, byteArrayOf(light.meshAddress.toByte(), 1, brightness.toByte(), light.type.toByte()), light.meshAddress)
        }
    }

    private fun notify(opcode: Int, data: ByteArray, from: Int) {
        val info = NotificationInfo(opcode, data).apply { meshAddress = from }
        broadcast(Intent(P + "ACTION_NOTIFICATION").putExtra(P + "EXTRA_NOTIFY", info))
    }

    private fun sendStatus(light: SimLight, status: Int) {
        broadcast(Intent(P + "ACTION_STATUS_CHANGED").putExtra(P + "EXTRA_DEVICE", deviceInfo(light, status)))
    }

    private fun deviceInfo(light: SimLight, status: Int) = DeviceInfo().apply {
        this.status = status
        meshAddress = light.meshAddress
        name = light.meshName
        macAddress = light.mac
        description = light.meshName
        sortOrder = light.type
    }

    private fun broadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun post(token: Any, delayMs: Long, task: () -> Unit) {
        handler.postAtTime(Runnable(task), token, SystemClock.uptimeMillis() + delayMs)
    }
}
