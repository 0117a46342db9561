/*
 * Log viewer that fills two lists from preferences: received entries stored as LightParams under
 * "save_log" and sent commands stored as strings under "save_log_command". EventBus events reload
 * either list from the same key, so code that writes a log only has to save it and post an event.
 * The clear view empties both on-screen lists and calls CommonUtils.clearLogs.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.adapter.LogDetailAdapter
import com.welsanex.absorbDomeLight.light.adapter.LogDetailSendAdapter
import com.welsanex.absorbDomeLight.light.model.LightParams
import com.welsanex.absorbDomeLight.light.model.LogRefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import com.welsanex.logging.StringHolder
import kotlinx.android.synthetic.main.layout_log_detail_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogDetailActivity : TelinkBaseActivity() {
    private var logAdapter: LogDetailAdapter? = null;
    private var sendLogAdapter: LogDetailSendAdapter? = null;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_log_detail_activity)
        initViews()
        // Registered after initViews because sticky events are delivered during registration, and
        // both handlers need the adapters to exist by then.
        EventBus.getDefault().register(this)
    }

    /**
     * 初始化display
     */
    private fun initViews() {
        setupToolbarTitle(getString(R.string.string_title_log_detail))
        tv_clear.setOnClickListener {
            // Clears the adapters' lists in place and redraws them before CommonUtils.clearLogs
            // runs.
            logAdapter?.data?.clear();
            logAdapter?.notifyDataSetChanged();
            sendLogAdapter?.data?.clear();
            sendLogAdapter?.notifyDataSetChanged();
            CommonUtils.clearLogs();
        }
        initRecyclerViews();
    }

    private fun initRecyclerViews() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        logAdapter = LogDetailAdapter(R.layout.item_log_detail);
        mRecyclerView.adapter = logAdapter;
        logAdapter?.setList(PreferenceHelper.getList("save_log") as MutableList<LightParams>);

        mRecyclerView_send.layoutManager = LinearLayoutManager(this)
        sendLogAdapter = LogDetailSendAdapter(R.layout.item_log_detail_cmd);
        mRecyclerView_send.adapter = sendLogAdapter;
        sendLogAdapter?.setList(PreferenceHelper.getList("save_log_command") as MutableList<String>);


    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistered here so the bus stops delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sticky, so the latest LogRefreshEvent posted before this screen opened is delivered at
     * registration and reloads the list once more. The event's contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEventRefresh(event: LogRefreshEvent) {
        logAdapter?.setList(PreferenceHelper.getList("save_log") as MutableList<LightParams>);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEventRefreshSend(event: StringHolder) {
        sendLogAdapter?.setList(PreferenceHelper.getList("save_log_command") as MutableList<String>);
    }
}
