/*
 * Robolectric tests of the room screens. Each test calls start(), which puts the given lights in
 * range, logs in to home12 and waits for their status. It then taps through Home and the create,
 * edit and info screens with the RoomSteps helpers and AppHost.next. After the steps it checks the
 * rooms in CommonUtils.getBlueData, the simulated lights in LightService.lights (blinks, last 0xB2
 * value, alarms) and the text on screen. Tiles show light type 5 as "2240", 6 as "2750" and 7 as
 * "Hourglass". AppHost.idle(ms) lets posted replies and status reports arrive.
 */
package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.widget.EditText
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.welsanex.absorbDomeLight.light.activity.CreateRoomActivity
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private fun texts(a: Activity) = AppHost.texts(a.window.decorView)
/**
 * The resource id the ImageView's drawable was loaded from, compared below with the id
 * choosePicture returns; any other view fails the cast.
 */
private fun picture(v: View) = shadowOf((v as android.widget.ImageView).drawable).createdFromResId

/**
 * The tall screen lets each RecyclerView lay out all its rows. rows() keeps only positions that
 * have a view holder, so on a shorter screen the lists the tests index could come out short.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class RoomsTest {
    @Test
    fun createsARoomFromPickedLights() {
        // Light 5 is off: light(5, 5, 0) ends its entry in ",0".
        val main = start(light(2, 5), light(3, 5), light(4, 7), light(5, 5, 0))
        home(main).findViewById<View>(R.id.iv_right_icon).performClick()
        val create = AppHost.next(main)
        assertTrue(create is CreateRoomActivity)
        // Unassigned lights that are on: the one that is off is not offered.
        assertEquals(listOf("2240", "2240", "Hourglass"), rows(create).map { AppHost.texts(it).single() })
        create.findViewById<EditText>(R.id.et_room_name).setText("Kitchen")
        // Taps the fourth picture and returns the id that the picture list hands back in
        // "get_background_list".
        val pictureId = choosePicture(create, 3)
        pick(create, 2, 3)
        create.findViewById<SwitchButton>(R.id.switch_button).isChecked = true
        AppHost.idle(2100) // the title switch identifies the lights; a status report comes in meanwhile
        // Every light offered blinked once, light 4 too although it was not picked; light 5, off
        // and not offered, did not blink.
        assertEquals(listOf(1, 1, 1, 0), listOf(2, 3, 4, 5).map { sim(it).blinks })
        create.findViewById<View>(R.id.tv_complete).performClick()
        create.findViewById<View>(R.id.tv_complete).performClick()
        assertTrue(create.isFinishing)

        // After the rooms comes one entry with no name; Home shows it as the "Create a room" tile.
        val rooms = CommonUtils.getBlueData()
        assertEquals(listOf("Kitchen", null), rooms.map { it.name })
        assertEquals(listOf(2, 3), rooms[0].lights.map { it.meshAddress })
        // The room's colour holds its lights' type, and its brightness field holds the picture id.
        assertEquals(5, rooms[0].color)
        assertEquals(pictureId, rooms[0].brightness)
        assertEquals(5, rooms[0].clockTemList.size)
        AppHost.idle(2100) // the next status report keeps them assigned
        // Only unassigned lights that are on remain: light 4. Light 5 is off, and lights 2 and 3
        // are in the room.
        assertEquals(listOf(4), CommonUtils.getOnLights().map { it.meshAddress })
        // Creating a room sends no alarms; contrast editsARoom, where a light added later gets the
        // room's clocks.
        assertTrue(LightService.lights.all { it.alarms.isEmpty() })
        restart(main)
        assertEquals("Kitchen", AppHost.texts(homeRows(main)[0])[0])
    }

    @Test
    fun creationRefusesMistakesAndMixedLightTypes() {
        val main = start(light(2, 5), light(3, 7), light(4, 5))
        // With no rooms yet, Home's only row is the create tile, and its dial opens the same
        // create screen.
        homeRows(main)[0].findViewById<View>(R.id.iv_dial).performClick() // the create tile
        val create = AppHost.next(main)
        val complete = create.findViewById<View>(R.id.tv_complete)
        // Complete checks name, then picture, then lights, stopping with a toast at the first one
        // missing.
        complete.performClick()
        assertEquals("please input room name", ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.et_room_name).setText("Den")
        complete.performClick()
        assertEquals("please selected room picture", ShadowToast.getTextOfLatestToast())
        choosePicture(create, 1)
        complete.performClick()
        assertEquals("please select a device to create a room", ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)

        // Light 2 is type 5 and light 3 is type 7, so ticking 3 after 2 raises the conflict dialog
        // and leaves row 1 unticked.
        pick(create, 2, 3)
        val conflict = ShadowDialog.getLatestDialog()
        assertTrue(conflict.isShowing)
        assertFalse(rows(create)[1].findViewById<View>(R.id.selected_iv).isSelected)
        conflict.findViewById<View>(R.id.tv_ok).performClick()
        assertFalse(conflict.isShowing)
        // Light 2 goes off: the next status report drops it from the grid, and no tick is left on
        // the tiles that move up.
        sim(2).on = false
        AppHost.idle(2100)
        // Left in the grid: light 3 (type 7) and light 4 (type 5).
        assertEquals(listOf("Hourglass", "2240"), rows(create).map { AppHost.texts(it).single() })
        assertEquals(listOf(false, false), rows(create).map { it.findViewById<View>(R.id.selected_iv).isSelected })
        pick(create, 4)
        complete.performClick()
        assertEquals(listOf(4), CommonUtils.getBlueData()[0].lights.map { it.meshAddress })

        // A second room offers only the light left, and the room takes its type.
        createRoom(main, "Attic", 3)
        // Rooms are listed newest first: Attic with type 7, then Den with type 5.
        assertEquals(listOf(7, 5), CommonUtils.getBlueData().take(2).map { it.color })
        assertEquals(listOf("Attic", "Den", "Create a room"), homeRows(main).map { AppHost.texts(it)[0] })
    }

    @Test
    fun editsARoom() {
        val main = start(light(2, 5), light(3, 5), light(4, 6))
        createRoom(main, "Kitchen", 2)
        val edit = openRoom(main, 0)
        // Dropping the button labels leaves the room name, its light count, its one light's tile
        // and the Add tile.
        assertEquals(listOf("Kitchen", "All lights: 1", "2240", "Add"), texts(edit).filter { it !in listOf("Mode", "Settings", "Blink", "Edit", "Delete") })

        rows(edit).last().performClick()
        val unassigned = AppHost.next(edit)
        pick(unassigned, 4)
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // a 2750 light in a 2240 room
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        pick(unassigned, 3)
        unassigned.findViewById<View>(R.id.iv_right_icon).performClick()
        // 200 ms covers the 100 ms reply delay of LightService.sendCommand.
        AppHost.idle(200)
        assertTrue(texts(edit).contains("All lights: 2"))
        // The new light gets the room's clocks (type 5 presets), modified in place.
        val alarms = sim(3).alarms
        // Alarm ids 4 to 8 in order, one per clock, each at the whole hour listed below.
        assertEquals(listOf(4, 5, 6, 7, 8), alarms.keys.toList())
        assertEquals(listOf(7, 10, 15, 18, 22), alarms.values.map { it.hour })
        assertEquals(listOf(0x2C, 0x2E, 0x2C, 0x2B, 0x2A), alarms.values.map { it.colour })
        assertTrue(alarms.values.all { it.type == 0x92 && it.day == 127 && it.minute == 0 && it.enabled })

        // Under LightService's 0xB2 codes (0 day, 1 night), this tap sends night to both room
        // lights, and the room's temperature becomes 1.
        edit.findViewById<View>(R.id.iv_edit_room).performClick()
        AppHost.idle(200)
        assertEquals(listOf(1, 1), listOf(sim(2).value, sim(3).value))
        assertEquals(1, CommonUtils.getBlueData()[0].temperature)
        assertEquals(R.mipmap.night, picture(edit.findViewById(R.id.iv_edit_room)))
        edit.findViewById<View>(R.id.iv_setting).performClick()
        AppHost.idle()
        val colours = ShadowDialog.getLatestDialog()
        val choices = rows(colours.findViewById<RecyclerView>(R.id.mRecyclerView))
        // Six colour choices. The third, "2700K", sends 0x2B to every room light and closes the
        // dialog.
        assertEquals(listOf("2200K", "2500K", "2700K", "3000K", "3500K", "4000K"), choices.map { AppHost.texts(it)[0] })
        choices[2].performClick()
        AppHost.idle(200)
        assertFalse(colours.isShowing)
        assertEquals(listOf(0x2B, 0x2B), listOf(sim(2).value, sim(3).value))
        edit.findViewById<View>(R.id.iv_edit_room).performClick()
        // Tapping the icon again and then the bright icon sends 0 (day), and the room's
        // temperature goes back to 0.
        edit.findViewById<View>(R.id.iv_bright).performClick()
        AppHost.idle(200)
        assertEquals(listOf(0, 0), listOf(sim(2).value, sim(3).value))
        // Each room light has blinked once by now; light 4, outside the room, has not.
        assertEquals(listOf(1, 1, 0), listOf(sim(2).blinks, sim(3).blinks, sim(4).blinks))
        assertEquals(0, CommonUtils.getBlueData()[0].temperature)

        // A long press shows the delete icon on light 3's tile. Deleting that light returns it to
        // the unassigned lights, next to light 4.
        assertTrue(rows(edit)[1].performLongClick())
        rows(edit)[1].findViewById<View>(R.id.iv_delete).performClick()
        assertEquals(listOf(2), CommonUtils.getBlueData()[0].lights.map { it.meshAddress })
        assertEquals(listOf(3, 4), CommonUtils.getOnLights().map { it.meshAddress })
        assertTrue(texts(edit).contains("All lights: 1"))

        edit.findViewById<View>(R.id.iv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        AppHost.idle()
        assertTrue(edit.isFinishing)
        // Only the nameless trailing entry is left.
        assertEquals(1, CommonUtils.getBlueData().size)
        assertEquals(listOf(listOf("Create a room")), homeRows(main).map { AppHost.texts(it) })
    }

    @Test
    fun removingTheLastLightRemovesOnlyThatRoom() {
        val main = start(light(2, 5), light(3, 7))
        createRoom(main, "Kitchen", 2)
        createRoom(main, "Bedroom", 3)
        // Newest first, row 1 is Kitchen, whose only light is 2.
        val edit = openRoom(main, 1)
        assertEquals("Kitchen", texts(edit)[0])
        // Removing a room's last light closes its screen and deletes Kitchen alone; Bedroom keeps
        // light 3.
        rows(edit)[0].performLongClick()
        rows(edit)[0].findViewById<View>(R.id.iv_delete).performClick()
        AppHost.idle()
        assertTrue(edit.isFinishing)
        assertEquals(listOf("Bedroom", null), CommonUtils.getBlueData().map { it.name })
        assertEquals(listOf(3), CommonUtils.getBlueData()[0].lights.map { it.meshAddress })
        assertEquals(listOf(2), CommonUtils.getOnLights().map { it.meshAddress })
        assertEquals(listOf("Bedroom", "Create a room"), homeRows(main).map { AppHost.texts(it)[0] })
    }

    @Test
    fun editsRoomInfo() {
        val main = start(light(2, 5), light(3, 7))
        createRoom(main, "Kitchen", 2)
        createRoom(main, "Bedroom", 3)
        val edit = openRoom(main, 1)
        // The info screen opens filled with the room's name and lights. It refuses an empty name
        // like the create screen, and on Complete saves the new name and picture.
        edit.findViewById<View>(R.id.iv_edit).performClick()
        val info = AppHost.next(edit)
        val name = info.findViewById<EditText>(R.id.et_room_name)
        assertEquals("Kitchen", name.text.toString())
        assertTrue(texts(info).contains("2240")) // the room's light
        name.setText("")
        info.findViewById<View>(R.id.tv_complete).performClick()
        assertEquals("please input room name", ShadowToast.getTextOfLatestToast())
        assertFalse(info.isFinishing)
        name.setText("Pantry")
        val pictureId = choosePicture(info, 5)
        info.findViewById<View>(R.id.tv_complete).performClick()
        AppHost.idle()
        assertTrue(info.isFinishing)

        // Home's row 1 shows the new name and picture, and row order is unchanged.
        val row = homeRows(main)[1]
        assertEquals("Pantry", AppHost.texts(row)[0])
        assertEquals(pictureId, picture(row.findViewById(R.id.iv_dial)))
        assertEquals("Bedroom", AppHost.texts(homeRows(main)[0])[0])
        // The edit screen was stopped under the info screen; restarting it reloads the name and
        // picture.
        restart(edit)
        assertEquals("Pantry", texts(edit)[0])
        assertEquals(pictureId, picture(edit.findViewById(R.id.iv_background)))
        // Renaming keeps the room's lights.
        assertEquals(listOf(2), CommonUtils.getBlueData()[1].lights.map { it.meshAddress })
    }
}
