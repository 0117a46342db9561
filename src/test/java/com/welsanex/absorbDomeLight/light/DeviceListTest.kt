/*
 * Checks the device list reached from Mine after logging in to home12: the mesh's lights are split
 * into unassigned and room sections, each section's switch blinks only its own lights and turns
 * itself off after about 3 s, the title switch clears every light's alarms, and a mesh with no
 * lights in range shows the empty state. Lights are put in a room by writing CommonUtils' stored
 * light list and room directly, not through the screens.
 */
package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.welsanex.absorbDomeLight.light.activity.DeviceListActivity
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceListTest {

    /** Logs in to home12 with these lights in range, puts the lights at inRoom in a room, opens Mine's device list. */
    private fun deviceList(lights: Array<String>, vararg inRoom: Int): Activity {
        AppHost.phone(*lights)
        val main = AppHost.login("home12", "pass12")
        // A second of looper time after login, before the stored light list is read and changed.
        AppHost.idle(1000)
        val stored = CommonUtils.getLightList()
        // checked marks the lights passed to addRoom; with no inRoom no room is made and every
        // light stays unassigned.
        stored.forEach { it.checked = it.meshAddress in inRoom }
        CommonUtils.saveLightList(stored)
        if (inRoom.isNotEmpty()) CommonUtils.addRoom("Study", R.drawable.ic_back, 7, ArrayList(stored.filter { it.checked }))
        // Tab 1 is Mine; its ll_list row opens the device list.
        main.findViewById<ViewGroup>(R.id.mTabLayout).getChildAt(1).performClick()
        main.findViewById<View>(R.id.ll_list).performClick()
        return AppHost.next(main)
    }

    private fun shown(list: Activity, id: Int) = list.findViewById<View>(id).visibility == View.VISIBLE
    private fun tiles(list: Activity, id: Int) = list.findViewById<RecyclerView>(id).adapter!!.itemCount
    /**
     * Maps each light's mesh address to its blink count.
     */
    private fun blinks() = LightService.lights.associate { it.meshAddress to it.blinks }

    @Test
    fun listsTheLightsByRoomAndBlinksEachSection() {
        val list = deviceList(arrayOf(
            "A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7",
            "A4:C1:38:00:00:04,home12,pass12,4,6,0"), 3)
        assertTrue(list is DeviceListActivity)
        assertEquals(listOf("Device list", "3 lights"), AppHost.texts(list.window.decorView).take(2))
        assertFalse(shown(list, R.id.rl_empty))
        assertEquals(listOf(true, true), listOf(shown(list, R.id.ll_top), shown(list, R.id.ll_bottom)))
        assertEquals(listOf(2, 1), listOf(tiles(list, R.id.mRecyclerView_undistributed), tiles(list, R.id.mRecyclerView_allocated)))

        // (the tiles' blink animations move the looper's clock on by seconds: the 3 s reset is only seen as done)
        val top = list.findViewById<CompoundButton>(R.id.switch_button_top)
        top.performClick()
        assertTrue(top.isChecked)
        AppHost.idle(3300)
        assertFalse(top.isChecked)
        // The top switch blinked only the unassigned lights 2 and 4, once each.
        assertEquals(mapOf(2 to 1, 3 to 0, 4 to 1), blinks())

        val down = list.findViewById<CompoundButton>(R.id.switch_button_down)
        down.performClick()
        assertTrue(down.isChecked)
        AppHost.idle(3300)
        // The bottom switch adds one blink to light 3 alone; the top switch's counts remain.
        assertEquals(mapOf(2 to 1, 3 to 1, 4 to 1), blinks())
        assertFalse(down.isChecked)
    }

    @Test
    fun titleSwitchDeletesEveryLightsAlarms() {
        val list = deviceList(arrayOf("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7"), 2)
        // Three alarms, ids 4 to 6, are set on each light straight through AlarmScheduler, not
        // through the clock screens.
        for (addr in 2..3) for (id in 4..6) AlarmScheduler.schedule(addr, 0, id, 0x92.toByte(), 0, 127, id, 0, 0x2C)
        AppHost.idle(300)
        assertEquals(listOf(3, 3), LightService.lights.map { it.alarms.size })
        val title = list.findViewById<CompoundButton>(R.id.switch_button)
        title.performClick()
        assertTrue(title.isChecked)
        AppHost.idle(300)
        assertEquals(listOf(0, 0), LightService.lights.map { it.alarms.size })
        // Deleting the alarms sends no blinks.
        assertEquals(listOf(0, 0), LightService.lights.map { it.blinks })
        // 3000 ms more, 3300 in all since the click, passes the switch's reset.
        AppHost.idle(3000)
        assertFalse(title.isChecked)
    }

    @Test
    fun noLightsShowsTheEmptyState() {
        // The only light in range belongs to mesh other12, so none is listed for home12.
        val list = deviceList(arrayOf("A4:C1:38:00:00:09,other12,pass12,9,5"))
        assertEquals("0 lights", AppHost.texts(list.findViewById(R.id.tv_room_info)).single())
        assertTrue(shown(list, R.id.rl_empty))
        assertEquals(listOf(false, false), listOf(shown(list, R.id.ll_top), shown(list, R.id.ll_bottom)))
    }
}
