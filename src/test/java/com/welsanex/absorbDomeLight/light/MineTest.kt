/*
 * Tests the Mine tab of the main screen after logging in to the home12 mesh. It covers the mesh
 * header and the mesh-info dialog, which either moves the app to another mesh or refuses bad input
 * with a toast. It also covers the reset that empties lights, rooms and alarms. The helpers log
 * in, switch tab and fill the dialog, so each test starts from the same connected state with
 * lights at addresses 2 and 3. Results are checked across the UI, the lepu and 123 preference
 * keys, the Mesh saved by ObjectStore and the simulated LightService lights.
 */
package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.schedule.ObjectStore
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val home = arrayOf("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")

    /** Logs in to home12 and opens the Mine tab. */
    private fun mine(vararg more: String): Activity {
        // Extra entries add lights outside home12 for a later mesh change.
        AppHost.phone(*home, *more)
        val main = AppHost.login("home12", "pass12")
        AppHost.idle(1000)
        main.findViewById<ViewGroup>(R.id.mTabLayout).getChildAt(1).performClick()
        AppHost.idle()
        return main
    }

    /**
     * Texts of the name view followed by those of the password view.
     */
    private fun header(main: Activity) =
        AppHost.texts(main.findViewById(R.id.tv_mesh_name)) + AppHost.texts(main.findViewById(R.id.tv_mesh_password))

    /**
     * Opens the dialog from the mesh-info row, fills both fields and confirms. The dialog is
     * returned so callers can check whether it stayed open.
     */
    private fun meshDialog(main: Activity, name: String, password: String): Dialog {
        main.findViewById<View>(R.id.ll_mesh_info).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_mesh_name).setText(name)
        dialog.findViewById<EditText>(R.id.et_mesh_password).setText(password)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        return dialog
    }

    @Test
    fun showsTheMeshAndMovesToTheOneEnteredInMeshInfo() {
        // The office7 light at address 4 exists so the mesh change has a light to log in to.
        val main = mine("A4:C1:38:00:00:04,office7,secret9,4,6")
        assertEquals(listOf("Mesh name: home12", "Mesh password: pass12"), header(main))
        main.findViewById<View>(R.id.ll_mesh_info).performClick()
        val prefilled = ShadowDialog.getLatestDialog()
        assertEquals(listOf("home12", "pass12"), listOf(R.id.et_mesh_name, R.id.et_mesh_password)
            .map { prefilled.findViewById<EditText>(it).text.toString() })
        prefilled.findViewById<View>(R.id.tv_cancel).performClick()

        val dialog = meshDialog(main, "office7", "secret9")
        AppHost.idle(1000)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("Mesh name: office7", "Mesh password: secret9"), header(main))
        // The lepu and 123 keys hold the current name and password, and the stored Mesh is found
        // under name.password.
        assertEquals(listOf("office7", "secret9"), listOf(PreferenceHelper.get("lepu"), PreferenceHelper.get("123")))
        val saved = ObjectStore.readObject(AppHost.app, "office7.secret9") as Mesh
        assertEquals(listOf("office7", "secret9"), listOf(saved.name, saved.password))
        // reconnected: logged in to the office7 light, which now reports itself
        assertEquals("A4:C1:38:00:00:04", AppHost.app.currentDevice?.macAddress)
        assertEquals(ConnectionState.ON, CommonUtils.getLightList().first { it.meshAddress == 4 }.status)
    }

    @Test
    fun meshInfoRefusesWhatTheLoginRefuses() {
        val main = mine()
        // Each entry pairs an input with its expected toast. home1 has 5 characters and home12345
        // has 9, outside 6-8. homexyz gets the x message even though it also lacks a digit. The
        // underscore in home_12 is neither a letter nor a digit. passwd has no digit,
        // pass1234567890 has 14 characters, over 12, and same12 equals its password.
        val refusals = listOf(
            "home1" to "pass12" to "meshName must be 6-8 letters and digits, with at least one of each",
            "home12345" to "pass12" to "meshName must be 6-8 letters and digits, with at least one of each",
            "homexyz" to "pass12" to "meshName Cannot contain the letter x",
            "home_12" to "pass12" to "meshName must be 6-8 letters and digits, with at least one of each",
            "home12" to "passwd" to "meshPassword must be 6-12 letters and digits, with at least one of each",
            "home12" to "pass1234567890" to "meshPassword must be 6-12 letters and digits, with at least one of each",
            "same12" to "same12" to "meshName should not equals with meshPassword"
        )
        for ((input, toast) in refusals) {
            val dialog = meshDialog(main, input.first, input.second)
            // The input pair is the assertion message. A refused entry leaves the dialog open, so
            // it is cancelled before the next one.
            assertEquals(input.toString(), toast, ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(R.id.tv_cancel).performClick()
        }
        // After every refusal, the header, the mesh, the preferences and the logged-in light all
        // still belong to home12.
        AppHost.idle(500)
        assertEquals(listOf("Mesh name: home12", "Mesh password: pass12"), header(main))
        assertEquals(listOf("home12", "pass12"), listOf(AppHost.app.mesh.name, AppHost.app.mesh.password))
        assertEquals(listOf("home12", "pass12"), listOf(PreferenceHelper.get("lepu"), PreferenceHelper.get("123")))
        assertEquals("A4:C1:38:00:00:02", AppHost.app.currentDevice?.macAddress)
    }

    @Test
    fun resetNetworkLeavesTheCreateTileAndNoLightsOrAlarms() {
        val main = mine()
        // two rooms of one light each, every light with two alarms
        val lights = CommonUtils.getLightList().sortedBy { it.meshAddress }
        // Checked lights are what getSelectedLights returns; they are saved back so the flag is
        // stored.
        lights.forEach { it.checked = true }
        CommonUtils.saveLightList(ArrayList(lights))
        CommonUtils.addRoom("Kitchen", R.drawable.ic_back, 5, arrayListOf(lights[0]))
        CommonUtils.addRoom("Study", R.drawable.ic_back, 7, arrayListOf(lights[1]))
        // Alarm ids 4 and 5 per light, at hours 11 and 12, so each simulated light holds two
        // alarms.
        for (light in lights) for (id in 4..5) AlarmScheduler.schedule(light.meshAddress, 0, id, 0x92.toByte(), 0, 127, 7 + id, 0, 0x2C)
        EventBus.getDefault().post(RefreshEvent())
        AppHost.idle(300)
        val rooms = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        // After the RefreshEvent, the Home list holds 3 items: the two rooms and the create tile.
        assertEquals(3, rooms.adapter!!.itemCount)
        assertEquals(listOf(2, 2), LightService.lights.map { it.alarms.size })

        main.findViewById<View>(R.id.ll_reset_time).performClick()
        // Cancelling the reset dialog leaves rooms and selections unchanged.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        AppHost.idle(300)
        assertEquals(3, rooms.adapter!!.itemCount)
        assertEquals(2, CommonUtils.getSelectedLights().size)

        main.findViewById<View>(R.id.ll_reset_time).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming clears the stored light list at once, before any idle. The room list, blue
        // data and alarms are checked after returning to Home.
        assertEquals(0, CommonUtils.getLightList().size)
        AppHost.idle(300)
        main.findViewById<ViewGroup>(R.id.mTabLayout).getChildAt(0).performClick()
        AppHost.idle()
        assertEquals(listOf("Create a room"), AppHost.texts(rooms))
        // The blue data keeps a single entry with no name.
        assertEquals(listOf(""), CommonUtils.getBlueData().map { it.name ?: "" })
        assertEquals(listOf(0, 0), LightService.lights.map { it.alarms.size })
        AppHost.idle(2500)
        // the lights report again, as lights of no room
        assertEquals(2, CommonUtils.getLightList().size)
        // The reported lights come back unselected, because the reset dropped their checked flags.
        assertEquals(0, CommonUtils.getSelectedLights().size)
    }
}
