/*
 * Drives the logging features through the real screens under Robolectric. The first test checks
 * alarm commands scheduled through AlarmScheduler. Each one must appear in LogDetailActivity both
 * as a decoded received row and as a hex sent line. Commands recorded while the screen is open
 * must show up too, and the clear button must empty both lists and their stored preference lists.
 * The second test adds lights through the add-device flow. It then checks the app's log list, how
 * LogInfoAdapter renders it, and the log file that Logger writes under the app's external files
 * directory. Steps that start work are followed by AppHost.idle before their assertions.
 */
package com.welsanex.absorbDomeLight.light

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsanex.absorbDomeLight.light.activity.LogDetailActivity
import com.welsanex.absorbDomeLight.light.adapter.LogInfoAdapter
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import com.welsanex.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LogsTest {

    /** The texts of each row of a list, as its adapter binds them. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // The cast lets createViewHolder and bindViewHolder be called on an adapter whose holder
        // type is not known here.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.let { AppHost.texts(it.itemView) }
        }
    }

    /**
     * One flat list of texts over all rows; the sent-command list is compared this way.
     */
    private fun lines(list: RecyclerView) = rows(list).flatten()

    @Test
    fun commandLogShowsTheRecordedCommandsReloadsAndClears() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        AppHost.login("home12", "pass12")
        AppHost.idle(1000)
        // Each argument appears in order in the sent hex line checked below. The 2 becomes 0002, 0
        // becomes 00, 4 becomes 04, 0x92 stays 92, 127 becomes 7F, 7 becomes 07 and 30 becomes 1E.
        // A 00 follows, then 2C, then a trailing 00.
        AlarmScheduler.schedule(2, 0, 4, 0x92.toByte(), 0, 127, 7, 30, 0x2C)
        AlarmScheduler.schedule(3, 0, 5, 0x82.toByte(), 5, 17, 22, 0, 0x37)
        AppHost.idle(300)

        val log = Robolectric.buildActivity(LogDetailActivity::class.java).setup().get()
        AppHost.idle()
        assertEquals("Log detail", AppHost.texts(log.window.decorView)[0])
        val received = log.findViewById<RecyclerView>(R.id.mRecyclerView)
        val sent = log.findViewById<RecyclerView>(R.id.mRecyclerView_send)
        assertEquals(2, received.adapter!!.itemCount)
        // The first received row shows the same command as signed decimals. The leading -79 is the
        // B1 byte read as a signed byte (177 - 256), 0x92 reads as -110 and 0x2C as 44. The other
        // values match the schedule arguments.
        assertEquals(listOf("- 操作码-79", "-mesh地址2", "10 增删改开关0", "11 闹钟ID4", "12 闹钟类型-110", "13 月0", "14 日127",
            "15 小时7", "16 分钟30", "17 秒0", "18 色温44", "19 延迟0"), rows(received)[0])
        assertEquals(listOf("发送的命令为B1 0002 00 04 92 00 7F 07 1E 00 2C 00", "发送的命令为B1 0003 00 05 82 05 11 16 00 00 37 00"), lines(sent))

        // recorded while the log is open: an alarm delete, then a night-mode value (no alarm)
        AlarmScheduler.schedule(2, 1, 4, 0x92.toByte(), 0, 127, 7, 30, 0x2C)
        AlarmScheduler.sendValue(3, 1)
        AppHost.idle()
        // Only one new received row appears for the two new commands, while the sent list gains
        // both. The value command is the short B2 line, with 0003 for the address and 01 for the
        // value.
        assertEquals(3, received.adapter!!.itemCount)
        assertEquals(listOf("发送的命令为B1 0002 01 04 92 00 7F 07 1E 00 2C 00", "发送的命令为B2 0003 01"), lines(sent).drop(2))

        log.findViewById<View>(R.id.tv_clear).performClick()
        AppHost.idle()
        assertEquals(listOf(0, 0), listOf(received.adapter!!.itemCount, sent.adapter!!.itemCount))
        // Clearing also empties the lists stored under the save_log and save_log_command keys. The
        // fresh activity below loads nothing, which shows the clear was persisted.
        assertEquals(listOf(0, 0), listOf("save_log", "save_log_command").map { PreferenceHelper.getList(it).size })
        // clearing an empty log, and opening it again
        log.findViewById<View>(R.id.tv_clear).performClick()
        val again = Robolectric.buildActivity(LogDetailActivity::class.java).setup().get()
        assertEquals(0, again.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount + again.findViewById<RecyclerView>(R.id.mRecyclerView_send).adapter!!.itemCount)
    }

    @Test
    fun addedLightsGoToTheAppLogAndLoggerWritesTheLogFile() {
        // The third light differs only in its third field (999 instead of 123), and it is the one
        // logged as Fail below.
        AppHost.phone("A4:C1:38:00:00:01,out_of_mesh,123,0,5", "A4:C1:38:00:00:02,out_of_mesh,123,0,7", "A4:C1:38:00:00:03,out_of_mesh,999,0,6")
        val main = AppHost.login("home12", "pass12")
        main.findViewById<View>(R.id.iv_add_device).performClick()
        AppHost.next(main)
        AppHost.idle(5000)

        val added = listOf("Success:  mac--A4:C1:38:00:00:01", "Success:  mac--A4:C1:38:00:00:02", "Fail:  mac--A4:C1:38:00:00:03")
        // The three add results must be the first three entries of the app's log list, in the
        // order the lights were given.
        assertEquals(added, AppHost.app.getLogList().take(3).map { it.message })
        // The list is not attached to a window, so it is measured and laid out by hand at
        // 1080x1920. Only then does getChildAt return the bound TextViews.
        val list = RecyclerView(main)
        list.layoutManager = LinearLayoutManager(main)
        list.adapter = LogInfoAdapter(main)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until 3).map { (list.getChildAt(it) as TextView).text.toString() }
        val time = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault())
        // Each rendered row is the entry's timestamp in MM-dd HH:mm:ss.SSS, then the fixed
        // TelinkLightApplication tag, then the message.
        assertEquals(AppHost.app.getLogList().take(3).map { time.format(it.timestamp) + "/TelinkLightApplication : " + it.message }, rows)

        // the app's log file, one per second of writing: "<yyyy-MM-dd_HH-mm-ss> <level> Logger <message>"
        val stamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
        // Taken before Logger.log, so the last line's timestamp must compare greater than or equal
        // to it as plain text.
        val now = stamp.format(Date())
        Logger.log("job 19 checked")
        // All log files are read, sorted by name so their lines form one sequence, and the newest
        // write is expected last.
        val files = File(AppHost.app.getExternalFilesDir(null), "Logs").listFiles()!!.sortedBy { it.name }
        val written = files.flatMap { it.readLines() }
        // first throws NoSuchElementException when no line matches, and that is what fails the
        // test here; contains itself is then always true.
        assertTrue(written.contains(written.first { it.endsWith(" i Logger TelinkApplication Created.") }))
        assertTrue(written.any { it.endsWith(" i Logger service connected --> .TelinkLightService") })
        // Every line in every file must start with the timestamp, then a level of i or d, then the
        // Logger tag.
        assertTrue(written.all { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d [id] Logger .*")) })
        // each line carries the time it was written
        val last = written.last()
        // The first 19 characters are the timestamp. Text comparison orders them correctly because
        // the format is zero-padded and runs from year to second. The line itself is the assertion
        // message.
        assertTrue(last, last.endsWith(" i Logger job 19 checked") && last.substring(0, 19) >= now)
    }
}
