/*
 * Checks Home's room list: with no rooms it offers only Create a room; each room row shows its
 * name, picture and the slot of its clocks that holds the present minute; and tapping a row's dial
 * opens that room's edit screen. Expected slots are worked out from the real time of day by the
 * helpers above the class, so the tests hold at any hour.
 */
package com.welsanex.absorbDomeLight.light

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.welsanex.absorbDomeLight.light.activity.CreateRoomActivity
import com.welsanex.absorbDomeLight.light.activity.EditRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * Minutes since midnight from the wall clock; 14:05 gives 845.
 */
private fun minutesNow() = Calendar.getInstance().let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }
private fun hhmm(minutes: Int) = "%02d:%02d".format(minutes / 60, minutes % 60)

/** The slot Home shows for clocks at these minutes of the day: from the last one not after now to the next, wrapping. */
private fun slot(clocks: List<Int>, labels: List<String>): List<String> {
    val now = minutesNow()
    // i is the last clock at or before now; before the first clock the slot is the last one,
    // wrapping past midnight. With clocks at 07:00, 10:00, 15:00, 18:00, 22:00: at 09:00 (540) i
    // is 0, giving 07:00-10:00 and labels[0]; at 06:00 none qualifies, so i is 4, giving
    // 22:00-07:00.
    val i = clocks.indexOfLast { it <= now }.let { if (it < 0) clocks.size - 1 else it }
    return listOf(hhmm(clocks[i]) + "-" + hhmm(clocks[(i + 1) % clocks.size]), "Every Day", labels[i])
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class HomeTest {
    @Test
    fun homeShowsEachRoomWithItsPictureAndSlot() {
        val main = start(light(2, 5), light(3, 7))
        assertEquals(listOf("My rooms", "Create a room"), AppHost.texts(home(main)))
        home(main).findViewById<View>(R.id.iv_right_icon).performClick()
        assertEquals(CreateRoomActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // With no rooms the first row is the Create a room tile, so its dial also starts
        // CreateRoomActivity.
        homeRows(main)[0].findViewById<View>(R.id.iv_dial).performClick()
        assertEquals(CreateRoomActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val kitchen = createRoom(main, "Kitchen", 2, picture = 2)
        val bedroom = createRoom(main, "Bedroom", 3, picture = 4)
        val rows = homeRows(main)
        assertEquals(3, rows.size)
        // Bedroom, made second, is listed first; its type 7 light has eight presets and Kitchen's
        // type 5 light five.
        assertEquals(listOf("Bedroom") + slot(listOf(5, 8, 10, 13, 15, 18, 20, 22).map { it * 60 },
            listOf("2700K", "3000K", "5000K", "4000K", "3500K", "3000K", "2700K", "2500K")), AppHost.texts(rows[0]))
        assertEquals(listOf("Kitchen") + slot(listOf(7, 10, 15, 18, 22).map { it * 60 },
            listOf("3000K", "4000K", "3000K", "2700K", "2500K")), AppHost.texts(rows[1]))
        assertEquals(listOf("Create a room"), AppHost.texts(rows[2]))
        // Each row's picture must be made from the resource createRoom returned for that room.
        assertEquals(listOf(bedroom, kitchen), rows.take(2).map { shadowOf(it.findViewById<ImageView>(R.id.iv_dial).drawable).createdFromResId })

        rows[1].findViewById<View>(R.id.iv_dial).performClick()
        val edit = AppHost.next(main)
        assertEquals(EditRoomActivity::class.java, edit.javaClass)
        assertEquals("Kitchen", AppHost.texts(edit.window.decorView)[0])
    }

    @Test
    fun slotStartsOnAClocksOwnMinute() {
        val main = start(light(2, 5))
        createRoom(main, "Kitchen", 2)
        homeRows(main)[0].findViewById<View>(R.id.iv_dial).performClick()
        val edit = AppHost.next(main)
        edit.findViewById<View>(R.id.iv_setting).performClick()
        val list = AppHost.next(edit)

        // The clock at the present minute: a preset, if one falls on it, or else the 07:00 one moved there.
        val clocks = mutableListOf(7, 10, 15, 18, 22).map { it * 60 }.toMutableList()
        val labels = mutableListOf("3000K", "4000K", "3000K", "2700K", "2500K")
        val now = minutesNow()
        val row = clocks.indexOf(now).coerceAtLeast(0)
        rows(list)[row].findViewById<ViewGroup>(R.id.swipe_content).getChildAt(0).performClick()
        val editor = AppHost.next(list)
        turn(wheel(editor, 0), now / 60)
        turn(wheel(editor, 1), now % 60)
        editor.findViewById<View>(R.id.iv_right_icon).performClick()
        AppHost.idle()
        val label = labels.removeAt(row)
        clocks.removeAt(row)
        // At 08:30 the 07:00 clock moves to 08:30 and the slot reads 08:30-10:00 with 3000K.
        val next = (clocks.filter { it > now }.minOrNull() ?: clocks.minOrNull()!!)
        assertEquals(listOf("Kitchen", hhmm(now) + "-" + hhmm(next), "Every Day", label), AppHost.texts(homeRows(main)[0]))
    }
}
