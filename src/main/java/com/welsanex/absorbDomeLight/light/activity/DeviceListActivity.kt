/*
 * Builds a screen of two three-column grids, one for the lights from getOffLights and one for
 * those from getSelectedLights, each read once when the activity is created. Each grid has its own
 * LightOnLyShowItemAdapter and switch, and that switch's listener holds the grid's adapter and
 * blinks its group for three seconds. The toolbar switch uses the shared RefreshCheckedListener.
 * onCreate must inflate the layout before initContent, because every step reads views from it.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.LightOnLyShowItemAdapter
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.widget.GridDividerDecoration

import kotlinx.android.synthetic.main.activity_device_list.*

/**
 * Activity for listing and managing device distribution.
 */
class DeviceListActivity : TelinkBaseActivity() {

    /**
     * Sets up toolbar title and room info.
     * @param title The toolbar title.
     */
    override fun setupToolbarTitle(title: String) {
        super.setupToolbarTitle(title)
        // The count comes from getLightList, a separate call from the ones that fill the two grids
        // below.
        tv_room_info.text = String.format(
            getString(R.string.string_List_Device_light_count),
            CommonUtils.instance.getLightList().size
        )
        switch_button.visibility = View.VISIBLE
        // One shared object serves every screen, so this switch keeps no state of its own. Turning
        // it on cancels all AlarmScheduler work and unchecks it after three seconds.
        switch_button.setOnCheckedChangeListener(RefreshCheckedListener)
    }

    /**
     * Initializes the list of undistributed lights.
     */
    private fun initUndistributedList() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        mRecyclerView_undistributed.layoutManager = gridLayoutManager
        val offLights = CommonUtils.instance.getOffLights()
        // rl_empty is only ever hidden, never shown, so it disappears if either list has lights
        // and otherwise keeps its layout visibility.
        if (offLights.isNotEmpty()) {
            rl_empty.visibility = View.GONE
            ll_top.visibility = View.VISIBLE
        } else {
            ll_top.visibility = View.GONE
        }
        // addItemDecoration appends a decoration, so the 12 dp divider appears once because this
        // method runs once per onCreate.
        mRecyclerView_undistributed.addItemDecoration(GridDividerDecoration(CommonUtils.instance.dpToPx(this, 12f), ContextCompat.getColor(this, R.color.c_f1)))

        val adapter = LightOnLyShowItemAdapter(R.layout.light_adapter_item, offLights)
        mRecyclerView_undistributed.adapter = adapter

        // The listener holds this adapter, so its blink flag affects only the top grid.
        switch_button_top.setOnCheckedChangeListener(UndistributedCheckedListener(adapter))
    }

    /**
     * Initializes the list of allocated lights.
     */
    private fun initAllocatedList() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        mRecyclerView_allocated.layoutManager = gridLayoutManager
        
        val selectedLights = CommonUtils.instance.getSelectedLights()
        // If both lists are empty, both sections are hidden and rl_empty stays as the layout set
        // it.
        if (selectedLights.isNotEmpty()) {
            rl_empty.visibility = View.GONE
            ll_bottom.visibility = View.VISIBLE
        } else {
            ll_bottom.visibility = View.GONE
        }
        mRecyclerView_allocated.addItemDecoration(GridDividerDecoration(CommonUtils.instance.dpToPx(this, 12f), ContextCompat.getColor(this, R.color.c_f1)))

        val adapter = LightOnLyShowItemAdapter(R.layout.light_adapter_item, selectedLights)
        mRecyclerView_allocated.adapter = adapter

        // This adapter goes to the bottom grid's own listener, separate from the one for the top
        // grid.
        switch_button_down.setOnCheckedChangeListener(AllocatedCheckedListener(adapter))
    }

    /**
     * Initializes both lists.
     */
    private fun initLists() {
        initUndistributedList()
        initAllocatedList()
    }

    /**
     * Sets up toolbar title and initializes content.
     */
    private fun initContent() {
        setupToolbarTitle(getString(R.string.string_title_device_list))
        initLists()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_list)
        initContent()
    }
}
