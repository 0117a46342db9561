/*
 * Lets the user view, add, edit and delete the scheduled clocks of one room, chosen by the
 * "edit_position" extra as an index into CommonUtils.getBlueData(). initList fills a swipe-menu
 * list from that room's clocks and lights. Tapping a row or the add icon opens ClockModifyActivity
 * with the room index, the room mode and a "modify_clock" value: 49 with the tapped clock and its
 * index, 50 for a new one. A sticky RefreshEvent reloads the list from the stored room data. A
 * confirmed swipe delete sends the clock to the room's lights, rebuilds the time ranges of the
 * remaining clocks and stores the list, and the confirm icon stores the list and closes.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.kongzue.dialog.v3.CustomDialog
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.SettingInfoAdapter
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.LightScene
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_bind_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingRoomActivity : TelinkBaseActivity() {

    private var adapter: SettingInfoAdapter? = null

    /**
     * Set from the intent in initList. initTitleBar runs earlier, but it reads this value only
     * inside click handlers, which run after initList.
     */
    private var editPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_list)


        initViews()

        // Registering after initViews means a sticky RefreshEvent, which EventBus delivers at once
        // on register, finds the adapter already built.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(priority = 1, sticky = true,threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshEvent) {
        adapter?.let { adapter ->
            val lightScene = CommonUtils.getBlueData()[editPosition]
            adapter.setList(lightScene.clockTemList)
        }
    }

    private fun initViews() {

        initTitleBar()

        initList()
    }

    private fun initList() {

        // A missing extra falls back to room 0.
        editPosition = intent.getIntExtra("edit_position", 0)

        val scenes: ArrayList<LightScene> = CommonUtils.getBlueData()
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        val timerList: ArrayList<LightScene.Timing> = scenes[editPosition].clockTemList
        val lightItemList: ArrayList<LightDevice> = scenes[editPosition].lights
        adapter = SettingInfoAdapter(R.layout.item_clock_info_light, timerList, lightItemList)
        // A switch is stored at once, as the lights already got it: Back does not lose it.
        adapter?.onToggle = { CommonUtils.setClockPresets(editPosition, adapter?.data as ArrayList<LightScene.Timing>) }
        mRecyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
                val deleteItem = SwipeMenuItem(this)
                deleteItem.setBackgroundColor(this@SettingRoomActivity.resources.getColor(R.color.all_color_red))
                deleteItem.setText("delete")
                deleteItem.setTextColor(this@SettingRoomActivity.resources.getColor(R.color.all_color_white))
                deleteItem.setTextSize(14)
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                deleteItem.setWidth(210)
                rightMenu.addMenuItem(deleteItem)
            }


        mRecyclerView.setOnItemMenuClickListener(ItemMenuClickListener())
        mRecyclerView.adapter = adapter

        // Each row tap opens the editor with the tapped clock, its index in this list and the room
        // index.
        adapter?.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val intent = Intent(this@SettingRoomActivity, ClockModifyActivity::class.java)
            val clockItem = adapter.getItem(position) as LightScene.Timing
            intent.putExtra("clock_item", clockItem)
            intent.putExtra("edit_position", editPosition)
            intent.putExtra("edit_clock_position", position)
            intent.putExtra("light_type", CommonUtils.getRoomMode(editPosition))
            intent.putExtra("modify_clock", 49)
            startActivity(intent)
        })
    }

    private fun initTitleBar() {
        tv_title_middle.text = getString(R.string.scheduled_appointment)

        iv_right_icon.setImageResource(R.mipmap.icon_clock_add)
        iv_right_icon.visibility = View.VISIBLE
        iv_right_icon.setOnClickListener {
            val scenes = CommonUtils.getBlueData()
            val room = scenes[editPosition]
            // With 32 clocks already stored, the add icon only shows a toast. At 31 clocks one
            // more can still be added.
            if (room.clockTemList.size >= 32) {
                showToast("You can only add up to 32 alarm clocks")
                return@setOnClickListener
            }
            val intent = Intent(this@SettingRoomActivity, ClockModifyActivity::class.java)
            intent.putExtra("edit_position", editPosition)
            intent.putExtra("modify_clock", 50)
            intent.putExtra("light_type", CommonUtils.getRoomMode(editPosition))
            startActivity(intent)
        }

        iv_left_icon.setOnClickListener {
            finish()
        }

        iv_right_icon_second.visibility = View.VISIBLE
        iv_right_icon_second.setImageResource(R.mipmap.common_confirm)
        iv_right_icon_second.setOnClickListener {
            // The icon is disabled at once, so a second tap cannot store the list again before
            // finish takes effect.
            iv_right_icon_second.isClickable = false

            // The adapter's current list, with the toggles and deletions made on this screen,
            // becomes the room's stored clock list.
            val alarmList = adapter?.data as ArrayList<LightScene.Timing>
            CommonUtils.setClockPresets(
                editPosition,
                alarmList
            )

            finish()
        }
    }

    // Sends the clock at the given position to every light of the room, then updates the stored clock list
    private fun deleteClock(position: Int) {
        val scenes: ArrayList<LightScene> = CommonUtils.getBlueData()
        val lightScene: LightScene = scenes[editPosition]
        val item = lightScene.clockTemList[position]
        for (lightItem in lightScene.lights) {
            // Every light of the room gets the same call. A room with no lights sends nothing, but
            // the stored list is still updated below.
            AlarmScheduler.schedule(
                lightItem.meshAddress,
                1.toByte(),
                item.index,
                item.repeatType,
                item.duration,
                item.cycleBits,
                item.hour.toInt(),
                item.minute.toInt(),
                item.weekDays
            )
        }
        CommonUtils.removeClockPreset(editPosition, position)
        val alarmList = adapter?.data as ArrayList<LightScene.Timing>
        // Each remaining clock's range runs to the next clock again, wrapping past the last.
        for (i in alarmList.indices) {
            val next = alarmList[(i + 1) % alarmList.size]
            alarmList[i].endTime = "${alarmList[i].hour}:${alarmList[i].minute}-${next.hour}:${next.minute}"
        }
        adapter?.notifyDataSetChanged()
        CommonUtils.setClockPresets(editPosition, alarmList)
    }

    /**
     * Handles the only swipe item, the red delete item. The menu closes first, and nothing changes
     * until the dialog's submit button is pressed.
     */
    inner class ItemMenuClickListener : OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge, position: Int) {
            menuBridge.closeMenu()

            CustomDialog.show(this@SettingRoomActivity, R.layout.dialog_notice) { dialog, v ->
                v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                    dialog.doDismiss()
                }

                v.findViewById<TextView>(R.id.btn_submit).setOnClickListener {
                    dialog.doDismiss()
                    // The row leaves the adapter before deleteClock, which then saves the
                    // adapter list as the room's clocks.
                    adapter?.removeAt(position)
                    deleteClock(position)
                }
            }
        }
    }
}
