/*
 * Edits one timed light clock of a room, or adds a new one, then saves the room's whole clock list
 * and sends the saved clock to every light in that room. Intent extras choose edit or add mode and
 * locate the room and the clock, and the initial values are shown in three header text views. A
 * time picker, a color temperature picker and a list of repeat options each update those headers
 * and a few fields. On save, fillClockItem copies the headers and fields into clockItem, and
 * saveClock inserts it, re-sorts the list, rebuilds each clock's time range, persists the list,
 * posts a RefreshEvent and schedules the alarm.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.ClockModifyAdapter
import com.welsanex.absorbDomeLight.light.model.ColorTemperature
import com.welsanex.absorbDomeLight.light.model.LightScene
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.model.RepeatMode
import com.welsanex.absorbDomeLight.light.model.Weekday
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.widget.pickview.DateTimePickerView
import com.welsanex.absorbDomeLight.light.widget.pickview.PickerView
import com.welsanex.absorbDomeLight.light.widget.pickview.dialog.BaseDialogFragment
import com.welsanex.absorbDomeLight.light.widget.pickview.dialog.DatePickerDialog
import com.welsanex.absorbDomeLight.light.widget.pickview.dialog.DatePickerListener
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import kotlin.math.pow

class ClockModifyActivity : TelinkBaseActivity() {
    /**
     * 49 selects editing the clock passed in the intent; any other value, including the default 0,
     * creates a new clock.
     */
    private var modifyType = 0 //modify:49

    /**
     * Chooses which ColorTemperature list fills the picker; the same list is indexed again in
     * fillClockItem.
     */
    private var lightType = 0
    /**
     * The clock being built; it is non-null from loadIntentExtras onward, which the later !! uses
     * rely on.
     */
    private var clockItem: LightScene.Timing? = null
    private var repeatModeAdapter //重复模式选项的适配器
            : ClockModifyAdapter? = null
    /**
     * 0 means no repeat was chosen in this session, so fillClockItem keeps the clock's existing
     * repeatType.
     */
    private var cycleType: Byte = 0
    /**
     * For repeats, a weekday mask where custom index 0 is bit 64 and index 6 is bit 1; for a
     * one-time clock, the day of month. 0 keeps the stored value.
     */
    private var cycleBits = 0
    /**
     * Set only by the one-time date (1–12); 0 keeps the clock's duration.
     */
    private var month = 0
    /**
     * Index of the room in CommonUtils.getBlueData(), used both to pick the new id and to save.
     */
    private var editPosition = -1
    private var clockPosition = -1 //修改的时候才有值
    /**
     * -1 until the color picker reports a choice; fillClockItem then leaves the color fields
     * alone.
     */
    private var colorTemPosition = -1
    /**
     * Position of the tapped repeat option, or -1 if none was tapped.
     */
    private var selectedModeIndex = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock_modify)
        initViews()
    }

    /**
     * Result of the custom cycle screen (request 98). Each selected position i adds the digit i to
     * cycleTextShort and 2^(6-i) to cycleBits. For example, positions 1 and 3 give "13" and 32 + 8
     * = 40.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 98 && resultCode == Activity.RESULT_OK) {
            val weekdays =
                data?.getSerializableExtra("custom_cycle") as ArrayList<Weekday>
            // An empty list returns before cycleBits is reset, so the earlier mask stays.
            if (weekdays.size == 0) return
            var cycleText = ""
            var cycleTextShort = ""
            // Reset so the loop below sums a fresh mask.
            cycleBits = 0
            for (i in weekdays.indices) {
                val weekday = weekdays[i]
                if (weekday.isSelected) {
                    cycleTextShort += i
                    cycleText += weekday.text + ","
                    cycleBits += 2.0.pow((6 - i).toDouble()).toInt()
                }
            }
            // The digit string decides the label: all seven gives 127, and positions 1–5 give 62,
            // the same masks applyCycle sets.
            when (cycleTextShort) {
                "0123456" -> {
                    findViewById<TextView>(R.id.tv_current_cycle).setText("Every Day")
                    cycleType = RepeatMode.REPEAT
                }

                "12345" -> {
                    findViewById<TextView>(R.id.tv_current_cycle).setText("Working Day")
                    cycleType = RepeatMode.REPEAT
                }

                else -> {
                    // When no day was selected, cycleBits stays 0, which fillClockItem ignores.
                    if (cycleText.isEmpty()) return
                    cycleText = cycleText.subSequence(0, cycleText.length - 1).toString()
                    // Text and cycleType change only when some label contains "day"; every "day"
                    // is removed, so a label "Xday" shows as "X".
                    if (cycleText.contains("day")) {
                        cycleText = cycleText.replace("day".toRegex(), "")
                        findViewById<TextView>(R.id.tv_current_cycle).setText(cycleText)
                        cycleType = RepeatMode.REPEAT
                    }
                }
            }
        }
    }

    /**
     * Adds the right toolbar icon, which triggers saveClock.
     */
    override fun setupToolbarTitle(title: String) {
        super.setupToolbarTitle(title)
        findViewById<ImageView>(R.id.iv_right_icon).setImageResource(R.mipmap.btn_yes)
        findViewById<ImageView>(R.id.iv_right_icon).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_right_icon).setOnClickListener { v: View? -> saveClock() }
    }

    /**
     * Pads the hour by hand and the minute through %02d, so 7:05 becomes "07:05". The padding
     * matters because saveClock finds duplicates by comparing these strings with the stored "07"
     * and "00" style values.
     */
    fun formatTime(date: Calendar): String {
        val hour = date[Calendar.HOUR_OF_DAY]
        val minute = date[Calendar.MINUTE]
        val hh = if (hour < 10) "0" + hour else hour.toString()

        return String.format(Locale.getDefault(), "%s:%02d", hh, minute)
    }

    /**
     * Produces "year-MM-dd". Calendar month 0 is written as 01, and dateListener splits this text
     * on "-".
     */
    private fun formatDate(calendar: Calendar): String {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        return String.format(
            Locale.getDefault(),
            "%d-%02d-%02d",
            year,
            month + 1,
            day
        ) //Calendar 的月份从 0 开始
    }

    /**
     * The order is needed: loadIntentExtras fills the header texts that selectColorTem reads, and
     * initPickerViews creates the adapter that loadRepeatModes fills.
     */
    private fun initViews() {
        val title = getString(R.string.string_title_clock_modify)
        setupToolbarTitle(title)
        loadIntentExtras()
        initPickerViews()

        initSelections()
        bindSectionClicks()
    }

    private fun initSelections() {
        initTimePicker()
        selectColorTem()
        loadRepeatModes()
    }

    private fun loadIntentExtras() {
        lightType = intent.getIntExtra("light_type", 0)
        modifyType = intent.getIntExtra("modify_clock", 0)
        // Both positions default to 0 when the extra is absent.
        editPosition = intent.getIntExtra("edit_position", 0)
        clockPosition = intent.getIntExtra("edit_clock_position", 0)
        if (modifyType == 49) {
            // In edit mode the extra must hold a LightScene.Timing, or the cast throws.
            clockItem = intent.getSerializableExtra("clock_item") as LightScene.Timing
        } else {
            clockItem = LightScene.Timing()
            // weekDays carries the color temperature code and startTime its name (see
            // fillClockItem), so these two defaults must stay a matching pair: 4000K of the room's
            // light type.
            clockItem!!.weekDays = ColorTemperature.getTemperatureList(lightType).first { it.text == "4000K" }.code
            clockItem!!.startTime = "4000K"
            // "Every Day" matches cycleBits 0b01111111 (127) and REPEAT below, the same values
            // applyCycle sets for that option.
            clockItem!!.remark = "Every Day"
            clockItem!!.repeatType = RepeatMode.REPEAT
            // A placeholder; setTimeRanges overwrites endTime when saving.
            clockItem!!.endTime = "07:00-10:00"
            clockItem!!.hour = "07"
            clockItem!!.minute = "00"
            clockItem!!.isEnabled = true
            // Example for the id search below: if the room's clocks use 4, 5 and 7, the new index
            // is 6; with no clocks it is 4.
            val scene = CommonUtils.getBlueData()[editPosition]
            // A new clock's index is the lowest alarm id from 4 up that no clock of the room uses.
            clockItem!!.index = generateSequence(4) { it + 1 }.first { id -> scene.clockTemList.none { it.index == id } }
            clockItem!!.cycleBits = 0b01111111
            // volume stores the index of the selected cycle option; 0 preselects the first entry
            // in loadRepeatModes.
            clockItem!!.volume = 0
        }
        // From here on these header views hold the current choices: selectColorTem and
        // fillClockItem read them back.
        findViewById<TextView>(R.id.tv_current_cycle).setText(clockItem?.remark)
        findViewById<TextView>(R.id.tv_current_time).text = "${clockItem?.hour}:${clockItem?.minute}"
        findViewById<TextView>(R.id.tv_current_color_tem).setText(clockItem?.startTime)
    }

    /**
     * Works as an accordion: each header opens its own section and closes the other two, and the
     * time section opens first.
     */
    private fun bindSectionClicks() {
        toggleSections(true, false, false)
        findViewById<LinearLayout>(R.id.ll_time).setOnClickListener { v: View? ->
            toggleSections(
                true,
                false,
                false
            )
        }
        findViewById<LinearLayout>(R.id.ll_color_tem).setOnClickListener { v: View? ->
            toggleSections(
                false,
                true,
                false
            )
        }
        findViewById<LinearLayout>(R.id.ll_cycle).setOnClickListener { v: View? ->
            toggleSections(
                false,
                false,
                true
            )
        }
    }

    private fun initPickerViews() {
        findViewById<DateTimePickerView>(R.id.time_pick_view).setType(4)
        findViewById<DateTimePickerView>(R.id.time_pick_view).setOnSelectedDateChangedListener(object :
            DateTimePickerView.OnSelectedDateChangedListener {
            // Only the header text changes; the hour and minute are parsed from that text at save
            // time.
            override fun onSelectedDateChanged(calendar: Calendar) {
                findViewById<TextView>(R.id.tv_current_time).text = formatTime(calendar)
            }
        })
        val colorTems = ColorTemperature.getTemperatureList(lightType)
        // Shows the chosen label and keeps its position, which fillClockItem uses as an index into
        // the same list.
        findViewById<PickerView>(R.id.color_tem_pick_view).setData(colorTems) { item, position ->
            findViewById<TextView>(R.id.tv_current_color_tem).setText(item.text)
            colorTemPosition = position
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        repeatModeAdapter = ClockModifyAdapter(R.layout.adapter_clock_modify_item)
        findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(repeatModeAdapter)
        // Single choice: clears every mode, marks the tapped one, runs its action and redraws all
        // rows with the "refresh" payload.
        repeatModeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val modes = adapter.data as List<RepeatMode>
                //先取消全选
                for (mode in modes) {
                    mode.isSelected = false
                }
                val item = adapter.getItem(position) as RepeatMode
                item.isSelected = true
                applyCycle(item.text)
                adapter.notifyItemRangeChanged(0, modes.size, "refresh")
                // Saved into volume by fillClockItem, so the next edit preselects this option.
                selectedModeIndex = position
            }
        })
    }

    /**
     * Collections.copy needs the destination to be at least as long as the source, so getAllModes
     * must return at most four modes. Any fewer leave blank placeholders at the end. The copied
     * references are the same RepeatMode objects, so setting isSelected changes them.
     */
    private fun loadRepeatModes() {
        val modes = RepeatMode.getAllModes()
        val copyList: MutableList<RepeatMode> = arrayOf(
            RepeatMode("", 0),
            RepeatMode("", 0),
            RepeatMode("", 0),
            RepeatMode("", 0)
        ).toMutableList()
        Collections.copy(copyList, modes)
        for ((index, mode) in copyList.withIndex()) {
            // volume holds the index of the option last chosen.
            if (clockItem?.volume == index) {
                mode.isSelected = true
            }
        }
        repeatModeAdapter?.setList(copyList)
    }

    /**
     * Finds the picker position whose label equals the header text; if no label matches, the
     * picker position is not set.
     */
    private fun selectColorTem() {
        val content = findViewById<TextView>(R.id.tv_current_color_tem).getText().toString()
        val colorTems = ColorTemperature.getTemperatureList(lightType)
        for ((index, colorTem) in colorTems.withIndex()) {
            // Matched by displayed name, so the label set in loadIntentExtras must equal a
            // ColorTemperature label.
            if (content == colorTem.text) {
                findViewById<PickerView>(R.id.color_tem_pick_view).setSelectedItemPosition(index)
            }
        }
    }

    /**
     * In edit mode the stored hour and minute are parsed, and toInt throws on non-numeric text;
     * new clocks start at 07:00, matching their default hour and minute.
     */
    private fun initTimePicker() {
        val calendar = Calendar.getInstance()
        if (modifyType == 49) {
            calendar[Calendar.HOUR_OF_DAY] = clockItem?.hour?.toInt() ?: 7
            calendar[Calendar.MINUTE] = clockItem?.minute?.toInt() ?: 0
        } else {
            calendar[Calendar.HOUR_OF_DAY] = 7
            calendar[Calendar.MINUTE] = 0
        }
        findViewById<DateTimePickerView>(R.id.time_pick_view).setSelectedDate(calendar)
    }

    /**
     * Handles a tapped repeat option by its label text.
     */
    private fun applyCycle(text: String) {
        when (text) {
            "Customize" -> {
                // cycleType changes only when days come back (onActivityResult); going Back keeps
                // the earlier repeat, a picked date among them.
                startActivityForResult(Intent(this, CustomCycleActivity::class.java), 98)
            }

            "Every Day" -> {
                cycleType = RepeatMode.REPEAT
                // All seven weekday bits.
                cycleBits = 127 // 0x7F
                findViewById<TextView>(R.id.tv_current_cycle).setText(text)
            }

            "Working Day" -> {
                cycleType = RepeatMode.REPEAT
                // 32+16+8+4+2, which are custom positions 1 through 5.
                cycleBits = 62 // 0x3E
                findViewById<TextView>(R.id.tv_current_cycle).setText(text)
            }

            "Set it Only Once" -> {
                // cycleType, month and cycleBits change only once a date is picked; cancelling
                // leaves the earlier values.
                //选择日期
                DatePickerDialog.newInstance(0, dateListener)
                    .show(getFragmentManager(), "dialog")
            }

            else -> {
                // Any other label only updates the header; cycleType and cycleBits keep their
                // values.
                findViewById<TextView>(R.id.tv_current_cycle).setText(text)
            }
        }
    }

    /**
     * Turns a picked date into a one-time clock: duration gets the month and cycleBits the day of
     * month.
     */
    private var dateListener: DatePickerListener = object : DatePickerListener {
        override fun onDateSelected(dialog: BaseDialogFragment) {
            val calendar = (dialog as DatePickerDialog).selectedDate
            val date = formatDate(calendar)
            findViewById<TextView>(R.id.tv_current_cycle).setText(date)
            val split = date.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            cycleType = RepeatMode.ONCE
            // Already 1–12, because formatDate added 1.
            month = split[1].toInt()
            cycleBits = split[2].toInt()
        }

        override fun onCancelled(dialog: BaseDialogFragment) {
        }
    }

    /**
     * Saves the clock, then rebuilds the ranges of the whole list, persists it, notifies
     * listeners, sends the clock to the lights and closes the screen.
     */
    private fun saveClock() {
        val scene = CommonUtils.getBlueData()[editPosition]
        val timerList = scene.clockTemList
        if (modifyType == 49) {
            // An edited clock keeps its enabled state and replaces the entry at clockPosition.
            val preItem = timerList[clockPosition]
            fillClockItem(preItem.isEnabled)
            timerList[clockPosition] = clockItem!!
        } else {
            fillClockItem(true)
            // A new clock is rejected when another clock already has the same hour and minute
            // strings.
            if (!timerList.isEmpty()) {
                for (presetTime in timerList) {
                    if (TextUtils.equals(presetTime.hour, clockItem!!.hour) && TextUtils.equals(
                            presetTime.minute,
                            clockItem!!.minute
                        )
                    ) {
                        showToast("Can not add the same time")
                        return
                    }
                }
            }
            // Blocks a second tap from adding the clock twice before finish.
            findViewById<ImageView>(R.id.iv_right_icon).setClickable(false)
            timerList.add(clockItem!!)
        }
        // Sorts numerically so "07" comes before "12", since ranges are built from neighbours in
        // this order.
        timerList.sortWith(compareBy<LightScene.Timing>({ it.hour.toInt() },
            { it.minute.toInt() }))
        //在保存到本地之前，计算时间段设置
        for (i in timerList.indices) {
            // The neighbours wrap around. For 07:00, 12:00 and 18:30, the ranges become
            // "07:00-12:00", "12:00-18:30" and "18:30-07:00"; a single clock gets "07:00-07:00".
            val preItem = timerList[if (i == 0) timerList.size - 1 else i - 1]
            val postItem = timerList[if (i == timerList.size - 1) 0 else i + 1]
            val curItem = timerList[i]
            setTimeRanges(preItem, postItem, curItem)
        }
        //存储到本地
        CommonUtils.setClockPresets(editPosition, timerList)
        //全局通知
        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshEvent())
        // Passed to AlarmScheduler: 2 when editing, 0 when adding.
        val action: Byte = if (modifyType == 49)
            2
        else
            0
        // send the clock to every light of this entry
        clockItem?.let { ci ->
            for (light in scene.lights) {
                // weekDays is passed last; for these clocks it carries the color temperature code.
                AlarmScheduler.schedule(
                    light.meshAddress,
                    action,
                    ci.index,
                    ci.repeatType,
                    ci.duration,
                    ci.cycleBits,
                    ci.hour.toInt(),
                    ci.minute.toInt(),
                    ci.weekDays
                )
            }
        }
        finish()
    }

    /**
     * Copies the header texts and the chosen fields into clockItem. Each choice field overwrites
     * only when it was set in this session, so untouched fields keep their loaded or default
     * values.
     */
    private fun fillClockItem(isActive: Boolean) {
        val cycleText = findViewById<TextView>(R.id.tv_current_cycle).getText().toString()
        val timeText = findViewById<TextView>(R.id.tv_current_time).getText().toString()
        // "07:05" splits into "07" and "05", keeping the zero padding.
        val timeParts = timeText.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        clockItem?.let { ci ->
            ci.isEnabled = isActive // 设置状态
            ci.hour = timeParts[0]
            ci.minute = timeParts[1]
            ci.remark = cycleText //备注重复模式
            // month is written only by a one-time date, so a later repeat option leaves the old
            // duration in place.
            if (cycleType.toInt() != 0) ci.repeatType = cycleType // 重复模式
            if (month != 0) ci.duration = month //月份
            if (cycleBits != 0) ci.cycleBits = cycleBits //周活动
            if (selectedModeIndex != -1) ci.volume = selectedModeIndex //周模式下拉选项
            // Color code and label are written together, keeping weekDays and startTime a matching
            // pair.
            if (colorTemPosition != -1) {
                val colorTems = ColorTemperature.getTemperatureList(lightType)
                val colorTem = colorTems[colorTemPosition]
                ci.weekDays = colorTem.code // 色温 SCT
                ci.startTime = colorTem.text // 色温
            }
        }
    }

    /**
     * Shows or hides each section and switches its arrow image and size to match.
     */
    private fun toggleSections(showTime: Boolean, showColorTem: Boolean, showCycle: Boolean) {
        if (showTime) {
            findViewById<DateTimePickerView>(R.id.time_pick_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_current_time).setImageResource(R.mipmap.arrow_up_light)
            // Open state: wrap-content width, 6dp height and a 14dp end margin. Closed state: 6dp
            // width, wrap-content height and 20dp.
            applyLayoutParams(
                findViewById(R.id.iv_current_time),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(6f),
                dpToPx(14f)
            )
        } else {
            findViewById<DateTimePickerView>(R.id.time_pick_view).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_current_time).setImageResource(R.mipmap.arrow_down_light)
            applyLayoutParams(
                findViewById(R.id.iv_current_time),
                dpToPx(6f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(20f)
            )
        }
        if (showColorTem) {
            findViewById<PickerView>(R.id.color_tem_pick_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_color_tem).setImageResource(R.mipmap.arrow_up_light)
            applyLayoutParams(
                findViewById(R.id.iv_color_tem),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(6f),
                dpToPx(14f)
            )
        } else {
            findViewById<PickerView>(R.id.color_tem_pick_view).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_color_tem).setImageResource(R.mipmap.arrow_down_light)
            applyLayoutParams(
                findViewById(R.id.iv_color_tem),
                dpToPx(6f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(20f)
            )
        }
        if (showCycle) {
            findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_cycle).setImageResource(R.mipmap.arrow_up_light)
            applyLayoutParams(
                findViewById(R.id.iv_cycle),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(6f),
                dpToPx(14f)
            )
        } else {
            findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_cycle).setImageResource(R.mipmap.arrow_down_light)
            applyLayoutParams(
                findViewById(R.id.iv_cycle),
                dpToPx(6f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(20f)
            )
        }
    }

    /**
     * Rounds to the nearest pixel: with density 2.75, 6dp is 16.5 + 0.5, which gives 17.
     */
    private fun dpToPx(dp: Float): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun applyLayoutParams(view: View, width: Int, height: Int, marginEndPx: Int) {
        // The view's parent must be a LinearLayout, or this cast throws.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.width = width
        params.height = height
        params.marginEnd = marginEndPx
        view.layoutParams = params
        view.requestLayout()
    }

    /**
     * Writes "hh:mm-hh:mm" ranges from pre to cur and from cur to post. Across saveClock's loop,
     * each clock's final endTime runs from its own time to the next clock's time.
     */
    private fun setTimeRanges(
        preItem: LightScene.Timing,
        postItem: LightScene.Timing,
        curItem: LightScene.Timing
    ) {
        preItem.endTime =
            "${preItem.hour}:${preItem.minute}-${curItem.hour}:${curItem.minute}"
        curItem.endTime =
            "${curItem.hour}:${curItem.minute}-${postItem.hour}:${postItem.minute}"
    }

    companion object {
    }
}
