/*
 * These tests check how the app turns the light service's local broadcasts into typed events on
 * its dispatcher. send builds each broadcast, and Recorder captures what the type-specific and
 * global listeners receive. The tests assert the event types, their order, the payload class and
 * the values carried. A second test checks that release stops both the broadcasts and the
 * listeners, and that a later initialize starts fresh.
 */
package com.welsanex.absorbDomeLight.light

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welsanex.logging.event.ConnectEventFactory
import com.welsanex.logging.event.ErrorEventFactory
import com.welsanex.logging.event.LeScanEvent
import com.welsanex.logging.event.MeshErrorEvent
import com.welsanex.logging.event.NotificationEventFactory
import com.welsanex.logging.event.ServiceEventFactory
import com.welsanex.util.Event
import com.welsanex.util.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AppEventsTest {
    /**
     * Actions and extra keys are all sent under this package prefix.
     */
    private val p = "com.welsanex.absorbDomeLight.light."

    private class Recorder : EventListener<String> {
        /**
         * Notification events arrive on the dispatcher's worker thread while the test thread reads
         * the list, so a concurrent list is needed.
         */
        val events = CopyOnWriteArrayList<Event<String>>()
        override fun onEvent(event: Event<String>) { events.add(event) }
        fun types() = events.map { it.type.removePrefix("com.welsanex.absorbDomeLight.light.") }
    }

    private fun device(mac: String, status: Int) = DeviceInfo().apply { macAddress = mac; this.status = status; meshAddress = 2 }

    /**
     * Only Int and Parcelable extras are attached. With no extra the broadcast goes out bare,
     * which tests the default paths.
     */
    private fun send(action: String, extra: Any? = null, key: String = "EXTRA_DEVICE") {
        val intent = Intent(p + action)
        when (extra) {
            is Int -> intent.putExtra(p + key, extra)
            is android.os.Parcelable -> intent.putExtra(p + key, extra)
        }
        LocalBroadcastManager.getInstance(AppHost.app).sendBroadcast(intent)
    }

    @Test
    fun theServiceBroadcastsReachListenersAsTypedEvents() {
        AppHost.phone()
        val app = AppHost.app
        val typed = Recorder()
        val global = Recorder()
        listOf("EVENT_LE_SCAN", "EVENT_LE_SCAN_TIMEOUT", "EVENT_STATUS_CHANGED", "EVENT_CURRENT_CONNECT_CHANGED",
            "EVENT_UPDATE_COMPLETED", "EVENT_OFFLINE", "EVENT_ERROR", "ERROR_REPORT", "EVENT_ONLINE_STATUS")
            .forEach { app.addListener(p + it, typed) }
        app.addGlobalListener(global)
        // EventDispatcher keeps a listener only once, so this second add changes nothing.
        app.addGlobalListener(global)
        AppHost.idle()

        send("ACTION_LE_SCAN", device("A4:C1:38:00:00:01", 0))
        send("ACTION_LE_SCAN_TIMEOUT")
        send("ACTION_SCAN_COMPLETED")
        send("ACTION_STATUS_CHANGED", device("A4:C1:38:00:00:02", 3))
        send("ACTION_UPDATE_MESH_COMPLETED")
        send("ACTION_OFFLINE")
        send("ACTION_ERROR", 7, "EXTRA_ERROR_CODE")
        send("ACTION_ERROR_REPORT", ErrorReportInfo().apply { stateCode = 1; errorCode = 2; deviceId = 3 }, "EXTRA_ERROR_REPORT_INFO")
        // Opcode 0xA1 maps to EVENT_ONLINE_STATUS, and the CommandQueue for that opcode parses the
        // bytes into the entries asserted below.
        send("ACTION_NOTIFICATION", NotificationInfo(0xA1, byteArrayOf(2, 1, 60, 5, 3, 1, 0, 7)), "EXTRA_NOTIFY")
        // the notification comes on the dispatcher's background thread
        repeat(30) { if (typed.events.size < 9) AppHost.idle(100) }

        // The scan completion is missing because no typed listener asked for it. One status change
        // gives two events, the current-connection change first.
        assertEquals(listOf("EVENT_LE_SCAN", "EVENT_LE_SCAN_TIMEOUT", "EVENT_CURRENT_CONNECT_CHANGED", "EVENT_STATUS_CHANGED",
            "EVENT_UPDATE_COMPLETED", "EVENT_OFFLINE", "EVENT_ERROR", "ERROR_REPORT", "EVENT_ONLINE_STATUS"), typed.types())
        val e = typed.events
        assertEquals("A4:C1:38:00:00:01", (e[0] as LeScanEvent).info.macAddress)
        // The timeout broadcast carries no device, so the payload is null.
        assertNull((e[1] as LeScanEvent).info)
        assertEquals(listOf(3, 3), listOf((e[2] as ConnectEventFactory).info.status, (e[3] as ConnectEventFactory).info.status))
        // Update-completed and offline default to -1. The error carries the 7 sent under
        // EXTRA_ERROR_CODE.
        assertEquals(listOf(-1, -1, 7), (4..6).map { (e[it] as MeshErrorEvent).info })
        assertEquals(listOf(1, 2, 3), (e[7] as ErrorEventFactory).info.let { listOf(it.stateCode, it.errorCode, it.deviceId) })
        @Suppress("UNCHECKED_CAST")
        val online = (e[8] as NotificationEventFactory).data as List<OnlineStatusNotificationParser.DeviceNotificationInfo>
        assertEquals(listOf(2 to ConnectionState.ON, 3 to ConnectionState.OFF), online.map { it.meshAddress to it.status })
        // The device whose status was 3 becomes the current device.
        assertEquals("A4:C1:38:00:00:02", app.currentDevice?.macAddress)

        // the global listener, added twice, gets each event once: the service binding, and the scan completion no one listens to
        assertEquals(listOf("EVENT_SERVICE_CONNECTED", "EVENT_LE_SCAN", "EVENT_LE_SCAN_TIMEOUT", "EVENT_LE_SCAN_COMPLETED")
            + typed.types().drop(2), global.types())
        assertTrue(global.events[0] is ServiceEventFactory)

        // what the app drops or defaults: an opcode it does not handle, a notification or error without its extra
        send("ACTION_NOTIFICATION", NotificationInfo(0x55, byteArrayOf(1)), "EXTRA_NOTIFY")
        send("ACTION_NOTIFICATION")
        send("ACTION_ERROR")
        send("ACTION_STATUS_CHANGED", device("A4:C1:38:00:00:02", 4))
        AppHost.idle()
        // Only two events are added. The unmapped opcode and the notification without its extra
        // produce no typed event, while the error without a code still does.
        assertEquals(listOf("EVENT_ERROR", "EVENT_STATUS_CHANGED"), typed.types().drop(9))
        // A missing error code falls back to -1.
        assertEquals(-1, (typed.events[9] as MeshErrorEvent).info)
        // A status of 4 for the current device clears currentDevice.
        assertNull(app.currentDevice)
    }

    /**
     * Listeners added before release lose their registrations. Broadcasts stop until initialize is
     * called again, after which only the new registrations hear them.
     */
    @Test
    fun releaseUnregistersAndClearsTheListeners() {
        AppHost.phone()
        val app = AppHost.app
        val before = Recorder()
        app.addListener(p + "EVENT_OFFLINE", before)
        app.addGlobalListener(before)
        AppHost.idle()
        send("ACTION_OFFLINE")
        AppHost.idle()
        // OFFLINE arrives twice because the one recorder is registered both for the type and
        // globally, and the dispatcher removes duplicates only within each list.
        assertEquals(listOf("EVENT_SERVICE_CONNECTED", "EVENT_OFFLINE", "EVENT_OFFLINE"), before.types())

        app.release()
        val after = Recorder()
        app.addListener(p + "EVENT_OFFLINE", after)
        send("ACTION_OFFLINE")
        AppHost.idle()
        // After release, a listener added later hears nothing, so broadcasts no longer reach the
        // dispatcher.
        assertEquals(0, after.events.size)
        // listening again: only listeners added after the release hear it
        app.initialize(app)
        send("ACTION_OFFLINE")
        AppHost.idle()
        // The earlier recorder stays at 3 events, because release removed its registrations and
        // initialize does not restore them.
        assertEquals(3, before.events.size)
        assertEquals(listOf("EVENT_OFFLINE"), after.types())
    }
}
