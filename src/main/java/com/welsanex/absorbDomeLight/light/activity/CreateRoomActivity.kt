package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.LightItemAdapter
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.RefreshLightsEvent
import com.welsanex.absorbDomeLight.light.schedule.AlarmScheduler
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.widget.GridDividerDecoration

import kotlinx.android.synthetic.main.activity_create_room.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity for creating new room/group.
 */
class CreateRoomActivity : TelinkBaseActivity() {
    /**
     * Replaced by the temperature of the last flagged light when the room is created. It stays 5
     * only if no light is flagged.
     */
    var deviceType: Int = 5

    var adapter: LightItemAdapter? = null
        private set
    /**
     * 0 means no picture was chosen. The complete button refuses to create a room while it is 0.
     */
    var backgroundId = 0
        private set

    /**
     * Sets up toolbar title, binds click listeners and initializes the device grid.
     */
    private fun initViews() {
        setupToolbarTitle(getString(R.string.string_title_create_room))
        bindClickListeners()
        initDeviceGrid()
    }

    /**
     * Initializes device grid.
     */
    private fun initDeviceGrid() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.addItemDecoration(GridDividerDecoration(CommonUtils.instance.dpToPx(this, 12f), ContextCompat.getColor(this, R.color.c_f1)))

        val onLights = CommonUtils.instance.getOnLights()
        adapter = LightItemAdapter(R.layout.light_adapter_item, onLights)
        mRecyclerView.adapter = adapter

    }

    /**
     * Binds click listeners.
     */
    private fun bindClickListeners() {
        cv_create_room.setOnClickListener {
            // Request code 99 must match the check in onActivityResult, or the chosen picture is
            // ignored.
            startActivityForResult(Intent(this, BackGroundListActivity::class.java), 99)
        }
        tv_complete.setOnClickListener {
            val selectedLights = ArrayList<LightDevice>()

            // The checks run in order: name, then picture, then devices. The first failure shows a
            // toast and keeps the screen open.
            if (et_room_name.text.toString().isEmpty()) {
                showToast("please input room name")
                return@setOnClickListener
            }
            if (backgroundId == 0) {
                showToast("please selected room picture")
                return@setOnClickListener
            }

            // Every item with hasSensor set has the flag cleared, is marked checked and is added
            // to the room. deviceType takes the temperature of the last such item.
            adapter?.data?.forEach {
                if (it.hasSensor) {
                    deviceType = it.temperature
                    selectedLights.add(it)
                    it.hasSensor = false
                    it.checked = true
                }
            }
            if (selectedLights.isEmpty()) {
                showToast("please select a device to create a room")
                return@setOnClickListener
            }

            // The lights are refreshed before the room is stored, and the screen closes only after
            // both calls.
            CommonUtils.instance.refreshLights(selectedLights, true)
            CommonUtils.instance.addRoom(et_room_name.text.toString(),backgroundId,deviceType,selectedLights)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_room)
        initViews()
        // Registered after initViews because EventBus delivers a sticky RefreshLightsEvent at once
        // on register. The adapter must already exist to receive it.
        EventBus.getDefault().register(this)
    }

    /**
     * Handles focus change events to hide keyboard when touching outside edit text.
     * @param event The motion event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN, so the keyboard is hidden at most once per gesture. The
        // event always goes on to super.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view?.windowToken, et_room_name)
            }
        }
        return super.dispatchTouchEvent(event)
    }


    /**
     * Handles light state refresh events.
     * @param event The refresh event.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: RefreshLightsEvent) {
        val onLights = CommonUtils.instance.getOnLights()
        // The lights come back as new objects on every status report: the picks are carried over.
        val picked = adapter?.data?.filter { it.hasSensor }?.map { it.meshAddress }
        onLights.forEach { it.hasSensor = picked?.contains(it.meshAddress) == true }
        adapter?.setList(onLights)
    }

    /**
     * Handles activity result from background selection.
     * @param requestCode The request code.
     * @param resultCode The result code.
     * @param data The intent data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // A missing extra gives 0, which keeps the picture check in the complete button
            // failing.
            val resId = data?.getIntExtra("get_background_list", 0)
            backgroundId = resId ?: 0
            resId?.let { iv_background.setImageResource(it) }
            iv_black.visibility = View.GONE
            ll_select.visibility = View.GONE
        }
    }

    /**
     * Sets up toolbar title and switch button.
     * @param title The toolbar title.
     */
    override fun setupToolbarTitle(title: String) {
        super.setupToolbarTitle(title)
        switch_button.visibility = View.VISIBLE
        // Turning the switch on enables edit mode and pushes each on-light's connection state.
        // After 3000 ms the switch unchecks itself, the listener sees false and does nothing, and
        // edit mode ends.
        switch_button.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                adapter?.setEditMode(true)
                adapter?.notifyDataSetChanged()
                CommonUtils.instance.getOnLights().forEach {
                    AlarmScheduler.instance.blinkLight(it.meshAddress, it.status)
                }
                buttonView.postDelayed({
                    buttonView.isChecked = false
                    adapter?.setEditMode(false)
                }, 3000)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this)
    }

}
