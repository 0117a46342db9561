/*
 * These Robolectric tests drive adding lights end to end. AppHost.phone puts simulated lights in
 * range, the login screen opens a mesh, and AddDeviceActivity runs until it closes. The tests then
 * check the result from several sides: which mesh and address each light ends in, the saved Mesh,
 * the stored light list with statuses, the log lines, and the dialogs and toasts shown. The small
 * helpers turn each of these into lists of short strings, so one assertEquals compares the whole
 * state.
 */
package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welsanex.absorbDomeLight.light.activity.AddDeviceActivity
import com.welsanex.absorbDomeLight.light.activity.MainActivity2
import com.welsanex.absorbDomeLight.light.activity.RegisterActivity
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.schedule.ObjectStore
import com.welsanex.util.EventDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class AddLightsTest {
    /** MAC/mesh/address of the lights in range. */
    private fun inRange() = LightService.lights.map { "${it.mac.takeLast(2)}/${it.meshName}/${it.meshAddress}" }

    /**
     * The Mesh is read back under the key "home12.pass12", the name and password the tests log in
     * with. Each device shows as "address:name", and the add screen names a light by its MAC.
     */
    private fun saved() = (ObjectStore.readObject(AppHost.app, "home12.pass12") as Mesh).devices.map { "${it.meshAddress}:${it.name}" }

    /**
     * The list is sorted by mesh address so the assertions do not depend on the order in which
     * lights were stored.
     */
    private fun stored() = CommonUtils.getLightList().sortedBy { it.meshAddress }.map { "${it.meshAddress}:${it.status}" }

    private fun log() = AppHost.app.getLogList().map { it.message }

    /**
     * setup() runs the activity through resume. The idle that follows lets posted work finish
     * before the caller asserts.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { AppHost.idle() }

    /** Runs the add screen until it closes (at most 20 s). */
    private fun untilClosed(add: Activity) {
        // There are 200 steps of 100 ms each. Once the screen finishes, the loop only spins, and
        // it returns without failing if the screen never closes; the caller's assertions catch
        // that case.
        for (i in 0 until 200) if (!add.isFinishing) AppHost.idle(100)
    }

    /** Guest → Start → Login: home12/pass12 and the given button; returns the login screen. */
    private fun loginWith(button: Int): Activity =
        AppHost.loginScreen().also { AppHost.fillLogin(it, "home12", "pass12", button) }

    /**
     * Two factory lights and one light of another mesh are in range. Registering home12 should
     * move only the factory pair, to addresses 2 and 3.
     */
    @Test
    fun registerAddsTheLightsInRangeToTheNewMeshAndEndsOnTheMainScreen() {
        AppHost.phone("A4:C1:38:00:00:01,out_of_mesh,123,0,5", "A4:C1:38:00:00:02,out_of_mesh,123,0,7", "A4:C1:38:00:00:09,other1,pass99,2,6")
        val register = AppHost.next(loginWith(R.id.tv_register))
        assertTrue(register is RegisterActivity)
        // Robolectric records the request instead of launching it, so the test starts
        // AddDeviceActivity itself from the recorded intent.
        val request = shadowOf(register).nextStartedActivityForResult
        val add = start(AddDeviceActivity::class.java, request.intent)
        untilClosed(add.get())
        assertEquals(listOf("01/home12/2", "02/home12/3", "09/other1/2"), inRange())
        add.pause().stop().destroy()
        // Even a cancelled result takes the register screen on to the main screen.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        val main = AppHost.next(register)
        assertTrue(main is MainActivity2)
        assertTrue(register.isFinishing)
        AppHost.idle(500)
        // The main screen stores both moved lights as ON. The other1 light never appears, because
        // it kept its own mesh.
        assertEquals(listOf("2:ON", "3:ON"), stored())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * A light already holds address 2, so the two new lights must take 3 and 4, the lowest
     * addresses left free.
     */
    @Test
    fun addsNewLightsAtTheLowestFreeAddressesAndTheMainScreenListsThem() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:05,out_of_mesh,123,0,6", "A4:C1:38:00:00:06,out_of_mesh,123,0,7")
        val main = start(MainActivity2::class.java, shadowOf(loginWith(R.id.tv_login)).nextStartedActivity)
        AppHost.idle(500)
        assertEquals(listOf("2:ON"), stored())

        main.get().findViewById<View>(R.id.iv_add_device).performClick()
        main.pause().stop()
        val add = start(AddDeviceActivity::class.java, shadowOf(main.get()).nextStartedActivity)
        AppHost.idle(1500)
        // 1.5 s in, the progress dialog counts the first light only, so adds run one after
        // another.
        assertEquals(listOf("Added 1 lights"), AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        untilClosed(add.get())
        assertEquals(listOf("02/home12/2", "05/home12/3", "06/home12/4"), inRange())
        // The result list shows the mesh addresses of the added lights.
        assertEquals(listOf("3", "4"), AppHost.texts(add.get().findViewById(R.id.mRecyclerView)))
        assertEquals(listOf("Added 2 lights"), AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals(listOf("3:A4:C1:38:00:00:05", "4:A4:C1:38:00:00:06"), saved())
        assertEquals(listOf("Success:  mac--A4:C1:38:00:00:05", "Success:  mac--A4:C1:38:00:00:06"), log())
        assertEquals("commplete", ShadowToast.getTextOfLatestToast())

        add.pause().stop().destroy()
        // Bringing the main screen back reloads the stored list, which now includes the new
        // addresses.
        main.restart().start().resume()
        AppHost.idle(500)
        assertEquals(listOf("2:ON", "3:ON", "4:ON"), stored())

        // A second add: the closed add screen hears none of it.
        LightService.lights.add(LightService.SimLight("A4:C1:38:00:00:07", "out_of_mesh", "123", 0, 5, true))
        // A light placed in range after the first add.
        main.get().findViewById<View>(R.id.iv_add_device).performClick()
        main.pause().stop()
        untilClosed(start(AddDeviceActivity::class.java, shadowOf(main.get()).nextStartedActivity).get())
        // Exactly one entry is appended, at 5, the next free address after 2, 3 and 4.
        assertEquals(listOf("3:A4:C1:38:00:00:05", "4:A4:C1:38:00:00:06", "5:A4:C1:38:00:00:07"), saved())
    }

    /**
     * A failed move is tried again and logged each time. If the light vanishes between retries,
     * the retry dialog appears, and its negative button closes the add screen.
     */
    @Test
    fun failedAddsAreRecordedAndALostLightShowsTheRetryDialog() {
        // A light with other factory credentials refuses the move.
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:05,out_of_mesh,999,0,6")
        val main = AppHost.login("home12", "pass12")
        AppHost.idle(500)
        main.findViewById<View>(R.id.iv_add_device).performClick()
        val add = AppHost.next(main)
        // Waits up to 5 s for both failure lines.
        for (i in 0 until 50) if (log().size < 2) AppHost.idle(100)
        assertEquals(listOf("Fail:  mac--A4:C1:38:00:00:05", "Fail:  mac--A4:C1:38:00:00:05"), log())
        // The refused light keeps its factory mesh and address 0, and nothing is listed as added.
        assertEquals(listOf("02/home12/2", "05/out_of_mesh/0"), inRange())
        assertEquals(listOf<String>(), AppHost.texts(add.findViewById(R.id.mRecyclerView)))
        assertFalse(add.isFinishing)

        // Found again 1.1 s after the failure, it leaves the range before the add 0.2 s later.
        AppHost.idle(1100)
        // Index 1 is the 05 light, as the inRange order above shows.
        LightService.lights.removeAt(1)
        AppHost.idle(500)
        // The message counts 3 failures: the two logged ones plus the attempt on the vanished
        // light.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            listOf("Current environment: Android7.0! Connection retry when adding lights: 3 failures!", "confirm"),
            AppHost.texts(dialog.window!!.decorView)
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertTrue(add.isFinishing)
    }

    /**
     * With every address from 2 to 255 taken there is nowhere to put the new light, so the screen
     * closes at once with the completion toast.
     */
    @Test
    fun noFreeAddressLeftClosesWithoutAdding() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:05,out_of_mesh,123,0,6")
        // This preloads 254 lights, one for each address from 2 to 255.
        CommonUtils.saveLightList(ArrayList((2..255).map { a -> LightDevice().apply { meshAddress = a; name = "" } }))
        val main = AppHost.login("home12", "pass12")
        AppHost.idle(500)
        main.findViewById<View>(R.id.iv_add_device).performClick()
        val add = AppHost.next(main)
        AppHost.idle(1000)
        assertTrue(add.isFinishing)
        assertEquals("commplete", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("02/home12/2", "05/out_of_mesh/0"), inRange())
        // The preloaded light list does not appear in mesh.devices, which stays empty because
        // nothing was added.
        assertEquals(listOf<String>(), AppHost.app.mesh.devices.map { it.name })
    }
}
