/*
 * Shows one stored room as a three-column grid of its lights plus one extra tile at the end.
 * Toolbar buttons toggle a day/night mode, make the lights blink, set their colour temperature,
 * open settings, edit the room's info or delete the room. The room index comes from the
 * "edit_position" extra and is passed under the same key to every screen opened from here. The
 * light list is re-read from CommonUtils by loadLights and given to the adapter with setList, both
 * after a removal and when a RefreshEvent arrives. Commands go out per light through
 * AlarmScheduler, skipping any light whose meshAddress is -1.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.LightItemMoreAdapter
import com.welsanex.absorbDomeLight.light.adapter.TemperatureAdapter
import com.welsanex.absorbDomeLight.light.widget.ColorDividerDecoration
import com.welsanex.absorbDomeLight.light.widget.GridDividerDecoration
import com.welsanex.absorbDomeLight.light.model.ColorTemperature
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.LightScene
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.logging.StringHolder
import org.greenrobot.eventbus.EventBus

/**
 * Screen for one room, chosen by the "edit_position" index into CommonUtils.getBlueData().
 */
class EditRoomActivity : TelinkBaseActivity() {

    /**
     * The room's lights as last read by loadLights, with one placeholder LightDevice appended.
     * Each reload replaces the field rather than mutating it, so the adapter has to be handed the
     * new list.
     */
    private var lights: ArrayList<LightDevice> = arrayListOf()
    /**
     * Null until setupRecycler runs; the listeners reach it through ?. so they do nothing before
     * then.
     */
    private var adapter: LightItemMoreAdapter? = null
    /**
     * Index of this room in CommonUtils.getBlueData(), set once in loadRoom from the intent; every
     * CommonUtils call here passes it.
     */
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_room)
        initViews()
        // Registered after initViews so that a sticky RefreshEvent delivered during registration
        // finds the lights loaded and the adapter already built.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate, so no further events reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Re-reads the room when returning from another screen, so a name or background saved in
        // EditRoomInfoActivity shows up; the light grid is reloaded through refresh instead.
        val room = CommonUtils.getBlueData()[position]
        findViewById<TextView>(R.id.tv_title_middle).text = room.name
        // brightness is passed as a drawable resource id for the background image.
        findViewById<ImageView>(R.id.iv_background).setImageResource(room.brightness)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEvent(holder: StringHolder) {
        // Received but not handled here.
    }

    /**
     * Runs on the main thread for each RefreshEvent, including a sticky one delivered at
     * registration and the one deleteRoom posts from this same activity. It rebuilds lights and
     * swaps the new list into the adapter.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN, priority = 1, sticky = true)
    fun refresh(event: RefreshEvent) {
        loadLights()
        adapter?.setList(lights)
    }

    private fun initViews() {
        // Order matters: loadRoom sets position, which bindActions and setupRecycler both read.
        loadRoom()
        bindActions()
        setupRecycler()
    }

    private fun loadRoom() {
        position = intent.getIntExtra("edit_position", 0)
        val room = CommonUtils.getBlueData()[position]
        setupToolbarTitle(room.name)
        findViewById<ImageView>(R.id.iv_background).setImageResource(room.brightness)
    }

    private fun setupRecycler() {
        // A single animation instance is shared by every tile that gets long-pressed; fillAfter
        // keeps its last frame applied after it ends.
        val shakeAnimation =
            AnimationUtils.loadAnimation(this, com.welsanex.absorbDomeLight.light.R.anim.animi_shake)
        shakeAnimation.reset()
        shakeAnimation.fillAfter = true
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = gridLayoutManager
        loadLights()
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridDividerDecoration(
                CommonUtils.dpToPx(this, 12f),
                ContextCompat.getColor(this, com.welsanex.absorbDomeLight.light.R.color.bg)
            )
        )
        // The adapter holds the same list object as lights until the next loadLights replaces the
        // field.
        adapter = LightItemMoreAdapter(lights)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // A header tile opens the device picker for this room. Tapping a light tile cancels a
        // pending delete by stopping its shake and hiding its delete icon.
        adapter?.setOnItemClickListener { baseQuickAdapter, _, i ->
            when (baseQuickAdapter.getItemViewType(i)) {
                LightScene.TYPE_HEADER -> {
                    val intent = Intent(this, UnallocatedDeviceActivity::class.java)
                    intent.putExtra("edit_position", position)
                    startActivity(intent)
                }
                LightScene.TYPE_ITEM -> {
                    val buttonView = baseQuickAdapter.getViewByPosition(i, R.id.bg)
                    buttonView?.clearAnimation()
                    baseQuickAdapter.getViewByPosition(i, R.id.iv_delete)?.visibility = View.INVISIBLE
                }
            }
        }
        // A long press on a light tile arms delete mode: the delete icon appears and the tile
        // shakes. The icon's click handler is rebound on each long press for position i.
        adapter?.setOnItemLongClickListener { adapter, view, i ->
            if (adapter.getItemViewType(i) == LightScene.TYPE_ITEM) {
                val buttonView = adapter.getViewByPosition(i, R.id.bg)
                val imageView = adapter.getViewByPosition(i, R.id.iv_delete)
                imageView?.visibility = View.VISIBLE
                buttonView?.startAnimation(shakeAnimation)
                imageView?.setOnClickListener {
                    buttonView?.clearAnimation()
                    it.visibility = View.INVISIBLE
                    // removeLight removes the tapped light from the room through
                    // CommonUtils.removeLightFromRoom.
                    removeLight(adapter.getItem(i) as LightDevice)
                }
                // Returning true consumes the long press so the tile's normal click does not also
                // fire; other view types return false.
                return@setOnItemLongClickListener true
            }
            return@setOnItemLongClickListener false
        }
    }

    private fun removeLight(light: LightDevice) {
        // The removal is saved first, then the list is reloaded so the grid and the light count
        // match the stored room.
        CommonUtils.removeLightFromRoom(position, light)
        loadLights()
        adapter?.setList(lights)
        // Checked against the reloaded list, which still holds the appended placeholder. The room
        // is deleted only when every entry, placeholder included, has meshAddress -1.
        if (lights.all { it.meshAddress == -1 }) {
            deleteRoom()
        }
    }

    private fun loadLights() {
        lights = CommonUtils.getLightsOfRoom(position)
        // The count is set before the placeholder is appended, so it covers only stored lights.
        // For example, 4 lights show 4 here and fill 5 tiles.
        findViewById<TextView>(R.id.tv_room_info).text =
            getString(com.welsanex.absorbDomeLight.light.R.string.all_lights, lights.size)
        // Inserting at index size appends, so the extra LightDevice() is always the last tile.
        lights.add(lights.size, LightDevice())
    }

    private fun bindActions() {
        // Setting 0 shows the day icon and the colour settings button, and 1 shows the night icon
        // and the timer button. Any other value sets no image.
        findViewById<ImageView>(R.id.iv_edit_room).visibility = View.VISIBLE
        when (CommonUtils.getRoomSetting(position)) {
            0 -> {
                findViewById<ImageView>(R.id.iv_edit_room)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.mipmap.day)
                findViewById<ImageView>(R.id.iv_setting)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.drawable.colour_bg)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_setting)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.drawable.timer)
                findViewById<ImageView>(R.id.iv_edit_room)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.mipmap.night)
            }
        }
        findViewById<ImageView>(R.id.iv_edit_room).setOnClickListener {
            // Toggle: 0 becomes 1 and any other value becomes 0, with both icons switched to match
            // the new value.
            val newMode: Int
            if (CommonUtils.getRoomSetting(position) == 0) {
                findViewById<ImageView>(R.id.iv_edit_room)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.mipmap.night)
                findViewById<ImageView>(R.id.iv_setting)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.drawable.timer)
                newMode = 1
            } else {
                findViewById<ImageView>(R.id.iv_edit_room)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.mipmap.day)
                findViewById<ImageView>(R.id.iv_setting)
                    .setImageResource(com.welsanex.absorbDomeLight.light.R.drawable.colour_bg)
                newMode = 0
            }
            // The new mode is sent to the lights first, then saved with setRoomMode; both happen
            // on every tap.
            setLightMode(newMode)
            CommonUtils.setRoomMode(position, newMode)
        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // Deletion happens only on the dialog's confirm button; dismiss leaves the room
            // unchanged.
            CustomDialog.show(this, com.welsanex.absorbDomeLight.light.R.layout.dialog_delete_room,
                object : CustomDialog.OnBindView {
                    override fun onBind(c: CustomDialog, v: View) {
                        v.findViewById<TextView>(R.id.tv_dismiss)
                            .setOnClickListener { c.doDismiss() }
                        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                            deleteRoom()
                            c.doDismiss()
                        }
                    }
                })
        }
        // Puts the adapter into blink mode, pushes each light's connection status, and clears the
        // flag 3000 ms later.
        findViewById<ImageView>(R.id.iv_bright).setOnClickListener { view ->
            adapter?.setBlinkEnabled(true)
            adapter?.notifyDataSetChanged()
            for (light in lights) {
                val meshAddress = light.meshAddress
                // Entries with meshAddress -1 are skipped, the same filter every send in this
                // class uses.
                if (meshAddress != -1) {
                    AlarmScheduler.blinkLight(meshAddress, light.status)
                }
            }
            view.postDelayed(object : Runnable {
                override fun run() {
                    adapter?.setBlinkEnabled(false)
                }
            }, 3000L)
        }
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            // Setting 0 opens SettingRoomActivity, but only once the room has devices; otherwise
            // an info dialog asks for a device to be added first.
            if (CommonUtils.getRoomSetting(position) == 0) {
                if (CommonUtils.isRoomEmpty(position)) {
                    CustomDialog.show(this, com.welsanex.absorbDomeLight.light.R.layout.unallocated_device_info,
                        object : CustomDialog.OnBindView {
                            override fun onBind(c: CustomDialog, v: View) {
                                val info = v.findViewById<TextView>(R.id.tv_content)
                                info.text = "Please select the device to join the room first"
                                val confirm = v.findViewById<TextView>(R.id.tv_confirm)
                                confirm.setOnClickListener { c.doDismiss() }
                            }
                        })
                    return@setOnClickListener
                }
                val intent = Intent(this@EditRoomActivity, SettingRoomActivity::class.java)
                intent.putExtra("edit_position", position)
                startActivity(intent)
            } else {
                // Any other setting shows a bottom-aligned list of colour temperatures. Picking
                // one sends its code to the lights and closes the dialog.
                val dialog = CustomDialog.show(this,
                    com.welsanex.absorbDomeLight.light.R.layout.dialog_brightness,
                    object : CustomDialog.OnBindView {
                        override fun onBind(c: CustomDialog, v: View) {
                            val recyclerView = v.findViewById<RecyclerView>(R.id.mRecyclerView)
                            recyclerView.setLayoutManager(LinearLayoutManager(this@EditRoomActivity))
                            recyclerView.addItemDecoration(
                                ColorDividerDecoration(
                                    1,
                                    ContextCompat.getColor(
                                        this@EditRoomActivity,
                                        com.welsanex.absorbDomeLight.light.R.color.white
                                    ),
                                    CommonUtils.dpToPx(this@EditRoomActivity, 0.5f)
                                )
                            )
                            val temperatureAdapter = TemperatureAdapter(
                                R.layout.temperature_item_layout,
                                ColorTemperature.getTemperatureList(
                                    CommonUtils.getRoomMode(position)
                                )
                            )
                            recyclerView.adapter = temperatureAdapter
                            temperatureAdapter.setOnItemClickListener { adapter, view, i ->
                                val colorTemperature = adapter.getItem(i) as ColorTemperature
                                this@EditRoomActivity.adapter?.data?.let {
                                    for (light in it) {
                                        val meshAddress = light.meshAddress
                                        if (meshAddress != -1) {
                                            AlarmScheduler.sendValue(meshAddress, colorTemperature.code.toInt())
                                        }
                                    }
                                }
                                c.doDismiss()
                            }
                            val cancel = v.findViewById<TextView>(R.id.tv_cancel)
                            cancel.setOnClickListener { c.doDismiss() }
                        }
                    })
                // Alignment is set on the dialog returned by show.
                dialog.setAlign(BaseDialog.ALIGN.BOTTOM)
            }
        }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            val intent = Intent(this@EditRoomActivity, EditRoomInfoActivity::class.java)
            intent.putExtra("edit_position", position)
            startActivity(intent)
        }
    }

    private fun deleteRoom() {
        // Removes the stored room and posts RefreshEvent so subscribers reload, then closes this
        // screen, whose position referred to the removed room.
        CommonUtils.removeRoom(position)
        EventBus.getDefault().post(RefreshEvent())
        finish()
    }

    private fun setLightMode(mode: Int) {
        // The mode value itself is sent as the command to each light whose meshAddress is not -1.
        for (meshAddress in lights.map { it.meshAddress }) {
            if (meshAddress != -1) {
                AlarmScheduler.sendValue(meshAddress, mode)
            }
        }
    }
}
