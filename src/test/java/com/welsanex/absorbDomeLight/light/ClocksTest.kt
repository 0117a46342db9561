/*
 * Drives a room's clock list end to end: a room is made from Home, a second light joins it, and
 * the list, the clock editor and its repeat and date choosers are worked by clicks and wheel
 * turns. Each check reads up to three places that must agree: the rows the list shows, the clocks
 * kept in CommonUtils.getBlueData()[0].clockTemList, and the alarms each light holds in
 * sim(address).alarms, keyed by clock id. Every action that sends to the lights is followed by
 * AppHost.idle(200), so those commands have landed before sim is read.
 */
package com.welsanex.absorbDomeLight.light

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

/**
 * Creates a room of these lights from Home, then adds the joining light through its "+" tile (it
 * gets the room's clocks); returns the room's clock list (SettingRoomActivity).
 */
private fun roomSchedules(main: Activity, name: String, addr: Int, joining: Int): Activity {
    // Only the light at addr is in the room at first; the joining light is added afterwards, so
    // the tests can check by reading sim(joining) that it receives the clocks the room already
    // has.
    createRoom(main, name, addr)
    homeRows(main)[0].findViewById<View>(R.id.iv_dial).performClick()
    val edit = AppHost.next(main)
    rows(edit).last().performClick()
    val unassigned = AppHost.next(edit)
    pick(unassigned, joining)
    click(unassigned, R.id.iv_right_icon)
    // 200 ms of looper time lets the room's clocks reach the joining light before the clock list
    // is opened.
    AppHost.idle(200)
    click(edit, R.id.iv_setting)
    return AppHost.next(edit)
}

private fun chooseRepeat(editor: Activity, label: String) {
    click(editor, R.id.ll_cycle)
    AppHost.idle()
    // Picks the chooser row whose only text is the label; first throws if no row matches exactly,
    // so a renamed option fails here instead of choosing the wrong row.
    rows(editor).first { AppHost.texts(it) == listOf(label) }.performClick()
    AppHost.idle()
}

/** "+" on the clock list, the time, then the repeat option; returns the editor before ✓. */
private fun newClock(list: Activity, hour: Int, minute: Int, repeat: String = "Every Day"): Activity {
    click(list, R.id.iv_right_icon)
    val editor = AppHost.next(list)
    // Wheel 0 takes the hour and wheel 1 the minute, each turned straight to its value.
    turn(wheel(editor, 0), hour)
    turn(wheel(editor, 1), minute)
    chooseRepeat(editor, repeat)
    return editor
}

private fun customDays(editor: Activity, vararg days: Int) {
    // Customize opens its own day screen; each value in days is a row position there whose weekday
    // label is tapped, and ✓ on that screen returns to the editor.
    chooseRepeat(editor, "Customize")
    val cycle = AppHost.next(editor)
    days.forEach { rows(cycle)[it].findViewById<View>(R.id.tv_weekday).performClick() }
    click(cycle, R.id.iv_right_icon)
    returnTo(editor, cycle)
}

private fun shown(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

/**
 * Fixes the order the expected lists below are written in, so one assertEquals compares a whole
 * alarm.
 */
private fun LightService.Alarm.fields() = listOf(type, month, day, hour, minute, colour, enabled)

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ClocksTest {
    @Test
    fun roomSchedules() {
        // Type 5 lights get five presets, 07:00 to 22:00, stored with ids 4 to 8; row 1 is the
        // 10:00 clock, id 5.
        val main = start(light(2, 5), light(3, 5))
        val list = roomSchedules(main, "Kitchen", 2, 3)
        assertEquals(
            listOf("07:00-10:00", "3000K", "Every Day", "10:00-15:00", "4000K", "Every Day"),
            rows(list).take(2).flatMap { AppHost.texts(it).take(3) }
        )
        // Unchecking row 1 disables alarm 5 on the light and greys the row's time text.
        rows(list)[1].findViewById<SwitchButton>(R.id.sb_switch).isChecked = false
        AppHost.idle(200)
        assertFalse(sim(3).alarms[5]!!.enabled)
        assertEquals(list.getColor(R.color.black_2), rows(list)[1].findViewById<TextView>(R.id.tv_set_time).currentTextColor)
        click(list, R.id.iv_left_icon) // Back keeps the switch
        assertFalse(CommonUtils.getBlueData()[0].clockTemList[1].isEnabled)

        val menu = rows(list)[0].findViewById<ViewGroup>(R.id.swipe_right)
        // Deleting the 07:00 row asks for confirmation; btn_submit confirms it, and alarm 4 leaves
        // the light, leaving keys 5 to 8.
        menu.getChildAt(0).performClick() // swipe, "delete"
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        AppHost.idle(200)
        assertEquals(listOf(5, 6, 7, 8), sim(3).alarms.keys.toList())
        // With 07:00 gone, the last slot wraps to the new first clock: 22:00-10:00.
        assertEquals(listOf("10:00-15:00", "15:00-18:00", "18:00-22:00", "22:00-10:00"), rows(list).map { AppHost.texts(it)[0] })
        click(list, R.id.iv_right_icon_second)
        // iv_right_icon_second closes the list; the stored list keeps both the wrapped end time
        // and the disabled 10:00 clock, now first.
        assertTrue(list.isFinishing)
        val stored = CommonUtils.getBlueData()[0].clockTemList
        assertEquals(listOf("22:00-10:00", false), listOf(stored[3].endTime, stored[0].isEnabled))
    }

    @Test
    fun addsAndEditsAClock() {
        val main = start(light(2, 5), light(3, 5))
        val list = roomSchedules(main, "Kitchen", 2, 3)
        click(list, R.id.iv_right_icon)
        val editor = AppHost.next(list)
        assertEquals(listOf("07:00", "4000K", "Every Day"), listOf(R.id.tv_current_time, R.id.tv_current_color_tem, R.id.tv_current_cycle).map { shown(editor, it) })
        turn(wheel(editor, 0), 9)
        turn(wheel(editor, 1), 30)
        click(editor, R.id.ll_color_tem)
        // Position 3 of the colour wheel gives 3000K here; position 1 gives 2500K, as the edit
        // below shows.
        turn(editor.findViewById(R.id.color_tem_pick_view), 3)
        chooseRepeat(editor, "Working Day")
        assertEquals(listOf("09:30", "3000K", "Working Day"), listOf(R.id.tv_current_time, R.id.tv_current_color_tem, R.id.tv_current_cycle).map { shown(editor, it) })
        click(editor, R.id.iv_right_icon)
        AppHost.idle(200)
        assertTrue(editor.isFinishing)
        // Saving at 09:30 splits the 07:00-10:00 slot: row 0 now ends at 09:30 and the new clock's
        // row runs to 10:00.
        assertEquals(listOf("07:00-09:30", "09:30-10:00", "3000K", "Working Day"), AppHost.texts(rows(list)[0]).take(1) + AppHost.texts(rows(list)[1]).take(3))
        // The new clock takes id 9, the next after the presets' 4 to 8, and is sent to both room
        // lights; Working Day gives day mask 62, bits 1 to 5, with month 0.
        for (addr in listOf(2, 3)) assertEquals(listOf(0x92, 0, 62, 9, 30, 0x2C, true), sim(addr).alarms[9]!!.fields())

        // A second clock at 09:30 is refused.
        val again = newClock(list, 9, 30)
        // The same time is refused with a toast, the editor stays open and the stored list keeps
        // six clocks: five presets plus the 09:30 one.
        click(again, R.id.iv_right_icon)
        assertEquals("Can not add the same time", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
        assertEquals(6, CommonUtils.getBlueData()[0].clockTemList.size)

        // Editing the 07:00 clock: later to 23:15 and 2500K; the list stays in time order.
        rows(list)[0].findViewById<ViewGroup>(R.id.swipe_content).getChildAt(0).performClick()
        val edit = AppHost.next(list)
        assertEquals(listOf("07:00", "3000K"), listOf(shown(edit, R.id.tv_current_time), shown(edit, R.id.tv_current_color_tem)))
        turn(wheel(edit, 0), 23)
        turn(wheel(edit, 1), 15)
        turn(edit.findViewById(R.id.color_tem_pick_view), 1)
        click(edit, R.id.iv_right_icon)
        AppHost.idle(200)
        // Editing keeps the clock's id: alarm 4 is rewritten in place with 23:15 and the 2500K
        // colour.
        assertEquals(listOf(0x92, 0, 127, 23, 15, 0x2A, true), sim(3).alarms[4]!!.fields())
        val clocks = CommonUtils.getBlueData()[0].clockTemList
        // The stored list is re-sorted by time, so id 4 moves from first to last (09:30, 10:00,
        // 15:00, 18:00, 22:00, 23:15) and the last slot wraps back to 09:30.
        assertEquals(listOf(9, 5, 6, 7, 8, 4), clocks.map { it.index })
        assertEquals(listOf("22:00-23:15", "23:15-09:30"), clocks.takeLast(2).map { it.endTime })
        assertEquals("23:15-09:30", AppHost.texts(rows(list)[5])[0])
    }

    @Test
    fun repeatOptionsGiveWeekMasksOrADate() {
        val main = start(light(2, 5), light(3, 5))
        val list = roomSchedules(main, "Kitchen", 2, 3)
        // Each case pairs the day rows tapped in Customize with the summary the editor then shows;
        // all seven rows give Every Day and rows 1 to 5 give Working Day.
        val cases = listOf(intArrayOf(1, 3) to "Mon,Wednes", (0..6).toList().toIntArray() to "Every Day", (1..5).toList().toIntArray() to "Working Day")
        for ((i, case) in cases.withIndex()) {
            // Minutes 0, 1 and 2 keep the three 11:xx clocks apart, so none is refused as a
            // duplicate; they take ids 9, 10 and 11.
            val editor = newClock(list, 11, i, "Every Day")
            customDays(editor, *case.first)
            assertEquals(case.second, shown(editor, R.id.tv_current_cycle))
            click(editor, R.id.iv_right_icon)
        }
        AppHost.idle(200)
        // Customized days still send type 0x92 with a day mask; 127 has all seven low bits set and
        // 62 has bits 1 to 5.
        assertEquals(listOf(0x92 to 40, 0x92 to 127, 0x92 to 62), (9..11).map { sim(3).alarms[it]!!.let { a -> a.type to a.day } })

        val cancelled = newClock(list, 12, 0, "Set it Only Once")
        // Set it Only Once opens a date dialog; cancelling it leaves the clock repeating every
        // day, saved as id 12 with mask 127.
        ShadowDialog.getLatestDialog().cancel() // no date: it stays every day
        AppHost.idle()
        click(cancelled, R.id.iv_right_icon)
        val once = newClock(list, 12, 30, "Set it Only Once")
        val date = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePickerDialog months count from 0, so 2 is March: the editor shows 2025-03-09 and the
        // light gets month 3, day 9 under type 0x82.
        date.updateDate(2025, 2, 9)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertEquals("2025-03-09", shown(once, R.id.tv_current_cycle))
        click(once, R.id.iv_right_icon)
        AppHost.idle(200)
        // Both ids are read from light 2, the room's first light, where the earlier checks read
        // light 3.
        assertEquals(listOf(0x92, 0, 127, 12, 0, 0x2E, true), sim(2).alarms[12]!!.fields())
        assertEquals(listOf(0x82, 3, 9, 12, 30, 0x2E, true), sim(2).alarms[13]!!.fields())
        val dated = rows(list).first { AppHost.texts(it)[0].startsWith("12:30") }
        // A dated row shows its date as the third text, where other rows show their repeat.
        assertEquals("2025-03-09", AppHost.texts(dated)[2])

        // Editing the dated clock: Customize left by Back keeps it once, on its date.
        dated.findViewById<ViewGroup>(R.id.swipe_content).getChildAt(0).performClick()
        val edit = AppHost.next(list)
        chooseRepeat(edit, "Customize")
        val cycle = AppHost.next(edit)
        // Leaving the day screen by Back sets no days, so the clock stays once on its date and
        // alarm 13 keeps the same fields.
        click(cycle, R.id.iv_left_icon)
        returnTo(edit, cycle)
        click(edit, R.id.iv_right_icon)
        AppHost.idle(200)
        assertEquals(listOf(0x82, 3, 9, 12, 30, 0x2E, true), sim(2).alarms[13]!!.fields())
    }

    @Test
    fun presetsAndNewClockColoursFollowTheLightType() {
        // Two rooms of different light types: lights 2 and 3 are type 6, lights 4 and 5 type 7.
        val main = start(light(2, 6), light(3, 6), light(4, 7), light(5, 7))
        val list6 = roomSchedules(main, "Study", 2, 3)
        // Type 6 has six presets from 08:00 to 20:00, ids 4 to 9, so the 06:45 clock added next is
        // id 10.
        assertEquals(listOf(8, 10, 13, 15, 18, 20), sim(3).alarms.values.map { it.hour })
        assertEquals(listOf(0x30, 0x34, 0x32, 0x31, 0x30, 0x2F), sim(3).alarms.values.map { it.colour })
        click(newClock(list6, 6, 45), R.id.iv_right_icon)
        AppHost.idle(200)
        assertEquals(0x32, sim(3).alarms[10]!!.colour)

        // Type 7 has eight presets from 05:00 to 22:00, ids 4 to 11, so its new clock is id 12; it
        // reaches lights 4 and 5 only, not light 3 in the other room.
        val list7 = roomSchedules(main, "Hall", 4, 5)
        assertEquals(listOf(5, 8, 10, 13, 15, 18, 20, 22), sim(5).alarms.values.map { it.hour })
        assertEquals(listOf(0x37, 0x38, 0x3C, 0x3A, 0x39, 0x38, 0x37, 0x36), sim(5).alarms.values.map { it.colour })
        val editor = newClock(list7, 6, 45)
        assertEquals("4000K", shown(editor, R.id.tv_current_color_tem))
        click(editor, R.id.iv_right_icon)
        AppHost.idle(200)
        assertEquals(listOf(0x3A, 0x3A), listOf(4, 5).map { sim(it).alarms[12]!!.colour })
        assertNull(sim(3).alarms[12])
    }

    @Test
    fun newClocksTakeAFreeIdUpTo32() {
        val main = start(light(2, 5), light(3, 5))
        val list = roomSchedules(main, "Kitchen", 2, 3)
        // Deleting the 07:00 preset leaves ids 5 to 8 and frees id 4.
        rows(list)[0].findViewById<ViewGroup>(R.id.swipe_right).getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_submit).performClick()
        click(newClock(list, 6, 0), R.id.iv_right_icon) // takes id 4 again, not 8
        // 27 more clocks at 06:01 to 06:27 bring the count to 32: four presets, the 06:00 clock
        // and these, holding ids 4 to 35.
        for (minute in 1..27) click(newClock(list, 6, minute), R.id.iv_right_icon)
        AppHost.idle(200)
        val ids = CommonUtils.getBlueData()[0].clockTemList.map { it.index }
        assertEquals((4..35).toList(), ids.sorted())
        // The 22:00 preset, id 8, is left unchanged by all the additions.
        assertEquals(listOf(22, 0x2A), sim(3).alarms[8]!!.let { listOf(it.hour, it.colour) })
        assertEquals(32, sim(3).alarms.size)
        // At 32 clocks the "+" only shows a toast and starts no editor.
        click(list, R.id.iv_right_icon)
        assertEquals("You can only add up to 32 alarm clocks", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(list).nextStartedActivity)
    }
}
