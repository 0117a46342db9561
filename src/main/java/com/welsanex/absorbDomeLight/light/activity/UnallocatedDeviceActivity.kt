/*
 * Lets the user pick lights that are on and add them to one room, given by the "edit_position"
 * extra. The lights show in a three-column grid, and their adapter is told whether the room is
 * empty and what mode it has. The confirm icon collects every light whose hasSensor flag is set,
 * clears that flag and marks the light checked. It then hands the lights to CommonUtils to refresh
 * and add to the room, posts a RefreshEvent and closes.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.LightItemAdapter
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.widget.GridDividerDecoration
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_clock_choose.*
import org.greenrobot.eventbus.EventBus

class UnallocatedDeviceActivity : TelinkBaseActivity() {

    private var adapter: LightItemAdapter? = null

    private var editPosition = 0
    /**
     * Only the confirm handler fills this list, and that handler turns itself off on its first
     * tap, so the list holds a single pass over the lights.
     */
    private var selectedLights: ArrayList<LightDevice> = ArrayList()

    /**
     * Holds the temperature of the last flagged light in list order. For example, flagged lights
     * with temperatures 2 and then 5 give a mode of 5.
     */
    private var roomMode = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock_choose)

        initViews()
    }

    private fun initViews() {
        initTitleBar()

        initRecycler()
    }

    private fun initRecycler() {

        editPosition = intent.getIntExtra("edit_position", 0)

        val gridLayoutManager = GridLayoutManager(this, 3)
        mRecyclerView.layoutManager = gridLayoutManager

            val divider = GridDividerDecoration(
                CommonUtils.dpToPx(this, 12f),
                ContextCompat.getColor(this, R.color.md_grey_400)
            )
            mRecyclerView.addItemDecoration(divider)


        val lightDataList: ArrayList<LightDevice> = CommonUtils.getOnLights()
        adapter = LightItemAdapter(R.layout.device_unbind, lightDataList)

        // Both values come from the room's stored state before any of these lights are added.
        adapter?.setRestriction(
            CommonUtils.isRoomEmpty(editPosition),
            CommonUtils.getRoomMode(editPosition)
        )

        mRecyclerView.adapter = adapter
    }


    private fun initTitleBar() {
        tv_title_middle.text = getString(R.string.nighttime_mode)
        iv_left_icon.setOnClickListener {
            finish()
        }

        iv_right_icon.setImageResource(R.mipmap.common_confirm)
        iv_right_icon.visibility = View.VISIBLE
        iv_right_icon.setOnClickListener {
            iv_right_icon.isClickable = false
            val lights = adapter?.data
            if (lights != null) {
                for (lightItem in lights) {
                    if (lightItem.hasSensor) {
                        roomMode = lightItem.temperature
                        selectedLights.add(lightItem)
                        lightItem.hasSensor = false
                        lightItem.checked = true
                    }
                }
            }

            CommonUtils.refreshLights(selectedLights, true)

            // With nothing flagged this still runs, with an empty list and roomMode 0.
            CommonUtils.addLightsToRoom(editPosition, selectedLights, roomMode)

            // The post is not sticky, so only a subscriber already registered, such as an open
            // SettingRoomActivity, reloads its clock list.
            EventBus.getDefault().post(RefreshEvent())

            finish()
        }
    }
}
