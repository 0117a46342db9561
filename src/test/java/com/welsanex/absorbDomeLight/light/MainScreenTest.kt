/*
 * Exercises MainActivity2 after login against the simulated lights in LightService. It covers the
 * stored light list, the periodic status refresh, Bluetooth state broadcasts, missing BLE support
 * and the auto-connect failure dialog. It also checks how a pending mesh OTA, held in the
 * credentials of the app's mesh, decides whether a MeshOTAService start is requested and with
 * which mode. Light state is read back through CommonUtils.getLightList. OTA starts are read from
 * the Robolectric shadow application's started-service queue, and dialogs through ShadowDialog.
 * Idle durations are chosen against the timings named in the test comments.
 */
package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.welsanex.absorbDomeLight.light.activity.AddDeviceActivity
import com.welsanex.absorbDomeLight.light.activity.MainActivity2
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.model.MeshCredentials
import com.welsanex.absorbDomeLight.light.model.RefreshLightsEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.schedule.ObjectStore
import com.welsanex.util.EventDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.ExecutorService

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Phone entries for the home12 mesh, at addresses 2 and 3 with temperatures 5 and 7. The
     * second entry carries an extra sixth field, and the tests expect that light OFF while the
     * first is ON.
     */
    private val home = arrayOf("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7,0")
    /**
     * Extra key under which an OTA service start carries its mode; the tests read 8 and 16 from
     * it.
     */
    private val otaState = "com.welsanex.absorbDomeLight.light.INTENT_KEY_INIT_MODE"

    /**
     * EventBus subscriber counting RefreshLightsEvent posts. It must be registered before login to
     * see them and unregistered afterwards so it does not outlive the test.
     */
    class RefreshCount {
        var count = 0

        @Subscribe
        fun onRefresh(event: RefreshLightsEvent) {
            count++
        }
    }

    /** address:status of the stored lights. */
    private fun stored() = CommonUtils.getLightList().sortedBy { it.meshAddress }.map { "${it.meshAddress}:${it.status}" }

    /** A mesh OTA pending on the light with this MAC (in a mesh saved earlier). */
    private fun pendingOta(mac: String) {
        // Sets credentials on the live mesh object only; the token carries the MAC of the light
        // the OTA is pending on.
        AppHost.app.mesh.credentials = MeshCredentials().apply { token = mac; meshName = "home12"; meshPassword = "pass12" }
    }

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun alertTexts() = AppHost.texts(latestAlert().window!!.decorView)

    /** The MeshOTAService start the app asked for, or null. */
    private fun otaStart(): Intent? {
        // Drains the started-service queue, skipping other services, until it finds a
        // MeshOTAService intent or the queue is empty. Each call consumes what it reads, so a
        // later call sees only later starts.
        while (true) {
            val intent = shadowOf(AppHost.app).nextStartedService ?: return null
            if (intent.component?.className == MeshOTAService::class.java.name) return intent
        }
    }

    /** AppHost.login that keeps the main screen's controller, for its later lifecycle. */
    private fun loginKeepingMain(name: String, password: String): ActivityController<MainActivity2> {
        val login = AppHost.loginScreen()
        AppHost.fillLogin(login, name, password)
        // Same steps as a plain login, but MainActivity2 is built from the intent the login screen
        // started. The controller is kept so the test can pause, stop and destroy it.
        val main = Robolectric.buildActivity(MainActivity2::class.java, shadowOf(login).nextStartedActivity).setup()
        AppHost.idle()
        return main
    }

    @Test
    fun logsInAndShowsTheLightsOfTheMesh() {
        // A third light in another mesh, other1, is on the phone and must not appear in the list.
        AppHost.phone(*home, "A4:C1:38:00:00:09,other1,pass99,2,6")
        val refresh = RefreshCount().also { EventBus.getDefault().register(it) }
        val main = AppHost.login("home12", "pass12")
        // The latest dialog is showing right after login and must be gone once the lights have
        // reported.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        AppHost.idle(1000)
        assert(main is MainActivity2)
        val lights = CommonUtils.getLightList().sortedBy { it.meshAddress }
        assertEquals(listOf(2, 3), lights.map { it.meshAddress })
        assertEquals(listOf(ConnectionState.ON, ConnectionState.OFF), lights.map { it.status })
        assertEquals(listOf(5, 7), lights.map { it.temperature })
        // The light logged in to is marked.
        assertEquals(listOf(R.color.selector_light_group_btn_orange, R.color.selector_light_group_btn), lights.map { it.saturation })
        assertTrue(refresh.count > 0)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        EventBus.getDefault().unregister(refresh)

        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        val tabs = main.findViewById<ViewGroup>(R.id.mTabLayout)
        assertEquals(listOf("Home", "Mine"), AppHost.texts(tabs))
        // Clicking a tab child moves the pager to the same index.
        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        tabs.getChildAt(0).performClick()
        assertEquals(0, pager.currentItem)
        main.findViewById<View>(R.id.iv_add_device).performClick()
        // nextStartedActivity only reads the started intent; AddDeviceActivity is not run.
        assertEquals(AddDeviceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun asksAllLightsForTheirStatusThreeSecondsAfterLogin() {
        AppHost.phone(*home)
        AppHost.login("home12", "pass12")
        // Logged in at 0.1 s; the periodic status comes at 2 s and 4 s.
        AppHost.idle(2100)
        assertEquals(listOf("2:ON", "3:OFF"), stored())
        // Light 3 switches on after the first periodic report. After 3000 ms of idle in total it
        // is still OFF, and after 3500 ms it is ON.
        LightService.lights[1].on = true
        AppHost.idle(900)
        assertEquals(listOf("2:ON", "3:OFF"), stored())
        AppHost.idle(500)
        assertEquals(listOf("2:ON", "3:ON"), stored())
    }

    @Test
    fun bluetoothTurningOnLogsOutMarksTheLightsOfflineAndReconnects() {
        AppHost.phone(*home)
        val main = AppHost.login("home12", "pass12")
        AppHost.idle(500)
        // A STATE_ON broadcast sent through the main screen's context. Every stored light is
        // OFFLINE right after it, and 300 ms later the reconnect has restored the reported states.
        main.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        AppHost.idle()
        assertEquals(listOf("2:OFFLINE", "3:OFFLINE"), stored())
        AppHost.idle(300)
        assertEquals(listOf("2:ON", "3:OFF"), stored())
    }

    @Test
    fun bluetoothOffPromptsAndNoBluetoothLeCloses() {
        AppHost.phone(*home)
        // Bluetooth starts disabled, so login shows the enable prompt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val main = AppHost.login("home12", "pass12")
        assertEquals(listOf("开启蓝牙，体验智能灯!", "cancel", "enable"), alertTexts())
        // The negative button is the one that enables Bluetooth here, and the main screen stays
        // open.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled)
        assertFalse(main.isFinishing)

        // Without the BLE feature, the next login shows a toast and its main screen finishes
        // itself.
        shadowOf(AppHost.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        val second = AppHost.login("home12", "pass12")
        assertEquals("ble not support", ShadowToast.getTextOfLatestToast())
        assertTrue(second.isFinishing)
    }

    @Test
    fun offlineWithPendingOtaOffersRetryAndQuit() {
        AppHost.phone(*home)
        // Lights seen in an earlier session; the OTA is pending on a light out of range.
        CommonUtils.saveLightList(arrayListOf(LightDevice().apply { meshAddress = 2; name = ""; status = ConnectionState.ON },
            LightDevice().apply { meshAddress = 3; name = ""; status = ConnectionState.ON }))
        pendingOta("A4:C1:38:00:00:07")
        AppHost.login("home12", "pass12")
        // The OTA names light 07, which is not on the phone. After 40.5 s the saved lights are
        // OFFLINE and exactly one auto-connect failure alert is showing.
        AppHost.idle(40500)
        assertEquals(listOf("2:OFFLINE", "3:OFFLINE"), stored())
        assertEquals("AutoConnect Fail", alertTexts().first())
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is AlertDialog && it.isShowing })

        // The negative button retries: another 40.5 s ends in the same failure.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.idle(40500)
        assertEquals(listOf("2:OFFLINE", "3:OFFLINE"), stored())
        assertEquals("AutoConnect Fail", alertTexts().first())

        // The neutral button drops the pending OTA from memory and from the Mesh stored under the
        // name.password key. The ordinary connection then reaches the lights.
        latestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        AppHost.idle(500)
        assertNull(AppHost.app.mesh.credentials)
        assertNull((ObjectStore.readObject(AppHost.app, "home12.pass12") as Mesh).credentials)
        assertEquals(listOf("2:ON", "3:OFF"), stored())
    }

    @Test
    fun otaMasterFollowedAfterLogin() {
        AppHost.phone(*home)
        pendingOta("A4:C1:38:00:00:02")
        AppHost.login("home12", "pass12")
        // Every light reports OTA state 0x02, including the logged-in light 02 that the OTA names.
        // A start with mode 8 is requested and the credentials are kept.
        LightService.lights.forEach { it.otaState = 0x02 }
        AppHost.idle(500)
        assertEquals(8, otaStart()!!.getIntExtra(otaState, 0))
        assertEquals("A4:C1:38:00:00:02", AppHost.app.mesh.credentials.token)
    }

    @Test
    fun otaCompleteClearsTheCredentials() {
        AppHost.phone(*home)
        pendingOta("A4:C1:38:00:00:02")
        AppHost.login("home12", "pass12")
        // State 0x04 on the logged-in light requests a start with mode 16 and clears the pending
        // OTA both in memory and in storage.
        LightService.lights[0].otaState = 0x04
        AppHost.idle(500)
        assertEquals(16, otaStart()!!.getIntExtra(otaState, 0))
        assertNull(AppHost.app.mesh.credentials)
        assertNull((ObjectStore.readObject(AppHost.app, "home12.pass12") as Mesh).credentials)
    }

    @Test
    fun otaIdleStopsTheMeshOta() {
        AppHost.phone(*home)
        pendingOta("A4:C1:38:00:00:02")
        AppHost.login("home12", "pass12")
        // The light logged in to reports no OTA; another one still has one pending.
        LightService.lights[1].otaState = 0x02
        AppHost.idle(500)
        assertNull(otaStart())
        // Both lights end with OTA state 0, and no start was requested.
        assertEquals(listOf(0, 0), LightService.lights.map { it.otaState })
    }

    @Test
    fun closingTheMainScreenSoonAfterLoginLeavesTheAppRunning() {
        AppHost.phone(*home)
        val main = loginKeepingMain("home12", "pass12")
        AppHost.idle(500)
        // The test has no assertion: it passes if the idle below throws nothing.
        main.pause().stop().destroy()
        // The status request queued at login (due at 3 s) would reach a released service.
        AppHost.idle(4000)
    }

    @Test
    fun mainScreenOpenedAgainStillGetsTheLights() {
        AppHost.phone(*home)
        val first = loginKeepingMain("home12", "pass12")
        AppHost.idle(500)
        first.pause().stop().destroy()
        // A second main screen is opened after the first was destroyed.
        AppHost.login("home12", "pass12")
        // Only the open screen answers the light's OTA state: the pending OTA starts once.
        pendingOta("A4:C1:38:00:00:02")
        LightService.lights.forEach { it.otaState = 0x02 }
        AppHost.idle(500)
        // generateSequence drains every OTA start. Exactly one means the destroyed screen did not
        // answer as well.
        assertEquals(1, generateSequence { otaStart() }.count())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        LightService.lights[1].on = true
        AppHost.idle(2000)
        // The new screen still gets status reports: light 3's change shows within 2 s.
        assertEquals(listOf("2:ON", "3:ON"), stored())
    }
}
