package com.welsanex.absorbDomeLight.light

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.welsanex.logging.Logger
import com.welsanex.logging.event.NotificationEventFactory
import com.welsanex.util.Event
import com.welsanex.util.EventListener
import com.welsanex.absorbDomeLight.light.schedule.OtaManager as MeshOta

/**
 * Follows a mesh OTA. INTENT_KEY_INIT_MODE 8: the mesh reports an OTA master, so the service asks
 * the mesh for its OTA state every few seconds until it is no longer running (0x02). 16: the OTA
 * is complete; nothing is left to follow. isRunning is true while the service works.
 */
class MeshOTAService : Service(), EventListener<String> {

    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val mode = intent?.getIntExtra("com.welsanex.absorbDomeLight.light.INTENT_KEY_INIT_MODE", 0)
        Logger.log("MeshOTAService mode $mode")
        if (mode == 8) {
            isRunning = true
            TelinkLightApplication.getInstance()?.addListener("com.welsanex.absorbDomeLight.light.GET_DEVICE_STATE", this)
            MeshOta.startOta()
        } else {
            stop()
        }
        return START_NOT_STICKY
    }

    /** A DEVICE_STATE reply [0x05, otaState] (on the event worker thread). */
    override fun onEvent(event: Event<String>) {
        val otaState = (event as NotificationEventFactory).getData() as Int? ?: return
        handler.post {
            if (otaState == 0x02) {
                handler.postDelayed({ MeshOta.startOta() }, POLL_MS)
            } else {
                Logger.log("MeshOTAService mesh OTA state $otaState")
                stop()
            }
        }
    }

    private fun stop() {
        TelinkLightApplication.getInstance()?.removeListener(this)
        handler.removeCallbacksAndMessages(null)
        isRunning = false
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        TelinkLightApplication.getInstance()?.removeListener(this)
        handler.removeCallbacksAndMessages(null)
        isRunning = false
    }

    companion object {
        private const val POLL_MS = 3000L

        @JvmField
        var isRunning = false
    }
}
