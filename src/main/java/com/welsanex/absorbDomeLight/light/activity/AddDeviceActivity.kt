/*
 * Runs a loop that adds new lights to the current mesh. It scans for out-of-mesh devices, gives
 * each one found a free mesh address, and hands it to AddDeviceTask. It then records the outcome
 * and starts the next scan. Application events arrive in onEvent and are routed to the scan,
 * timeout, status and error handlers. The loop ends when the scan times out or no address is free.
 * Every delayed scan and task is queued on one handler, which onDestroy clears along with the
 * listeners.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsanex.util.Event
import com.welsanex.logging.Logger
import com.welsanex.logging.event.ConnectEventFactory
import com.welsanex.logging.event.LeScanEvent
import com.welsanex.logging.event.MeshErrorEvent
import com.welsanex.absorbDomeLight.light.ConnectionState
import com.welsanex.absorbDomeLight.light.LightCommand
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkLightApplication
import com.welsanex.absorbDomeLight.light.TelinkLightService
import com.welsanex.absorbDomeLight.light.TelinkMeshErrorDealActivity
import com.welsanex.absorbDomeLight.light.adapter.LightRegisterAdapter
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.SolarPageRefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.widget.GridDividerDecoration
import org.greenrobot.eventbus.EventBus

class AddDeviceActivity : TelinkMeshErrorDealActivity() {
    private val TAG = AddDeviceActivity::class.java.simpleName

    private var app: TelinkLightApplication? = null
    private var adapter: LightRegisterAdapter? = null

    /**
     * Set only when the session ends through onScanTimeout; onDestroy reads it to decide whether
     * cleanup still has to run.
     */
    private var completed = false

    /**
     * Main-thread handler that holds the delayed scan checks and AddDeviceTask runs; onDestroy
     * empties it.
     */
    private val handler = Handler()

    /**
     * Counts devices actually added to the list and feeds the loading title; duplicates are not
     * counted.
     */
    private var addedCount = 0

    /**
     * Filled by onDeviceStatusChanged: addedMacs in the status 10 branch, failedMacs in the status
     * 12 branch.
     */
    private val addedMacs = mutableListOf<String>()
    private val failedMacs = mutableListOf<String>()

    override fun onCreate(bundle: Bundle?) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(bundle)
        setContentView(R.layout.activity_scanning)

        initAll()
    }

    private fun initAll() {
        // Listeners are registered before resetState starts the first scan, so early scan events
        // reach onEvent.
        registerEvents()
        setupToolbarTitle(getString(R.string.title_activity_add))
        setupRecycler()
        resetState()
    }

    private fun resetState() {
        completed = false
        showLoading(formatTitle(0))
        scheduleOutOfMeshScan(0)
    }

    override fun reconnect() {
        // Restarts the scan loop 50 ms after reconnect is called.
        scheduleOutOfMeshScan(50)
    }

    private fun setupRecycler() {
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        val spacing = CommonUtils.dpToPx(this, 12f)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridDividerDecoration(spacing, ContextCompat.getColor(this, R.color.c_f1))
        )
        adapter = LightRegisterAdapter(R.layout.item_scanning_lights)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun registerEvents() {
        app = application as TelinkLightApplication
        app?.addListener("com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN", this)
        app?.addListener("com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN_TIMEOUT", this)
        app?.addListener("com.welsanex.absorbDomeLight.light.EVENT_STATUS_CHANGED", this)
        app?.addListener("com.welsanex.absorbDomeLight.light.EVENT_UPDATE_COMPLETED", this)
        app?.addListener("com.welsanex.absorbDomeLight.light.EVENT_ERROR", this)
    }

    override fun onBackPressed() {
        dismissLoading()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts a SolarPageRefreshEvent on the default EventBus so its subscribers can reload
        // after devices were added here.
        EventBus.getDefault().post(SolarPageRefreshEvent())
        dismissLoading()
        app?.removeListener(this)
        // A null token removes every pending callback, so no queued scan check or AddDeviceTask
        // runs after destruction.
        handler.removeCallbacksAndMessages(null)
        if (!completed) {
            cleanup()
        }
    }

    private fun scheduleOutOfMeshScan(delayMs: Int) {
        TelinkLightService.Instance().connect(true)
        handler.postDelayed({
            // A scan already in progress is left alone; a new one starts only when none is
            // running.
            val scanning = app?.isScanning() ?: false
            if (!scanning) {
                val command = LightCommand.create()
                command.setIp(app?.mesh?.ip)
                command.setOutOfMeshName("out_of_mesh")
                command.setTimeout(10)
                command.setScanMode(true)
                TelinkLightService.Instance().startScan(command)
            }
        }, delayMs.toLong())
    }

    private fun onLeScan(event: LeScanEvent) {
        Log.e("onLeSan", "event${event.getType()}")
        val mesh = app?.mesh
        val existing = adapter?.data ?: mutableListOf()
        val newId = CommonUtils.allocateLightId(existing)
        Log.e("newMeshAddress", "$newId")
        // -1: addresses 2-255 are all taken, so no light can be added.
        if (newId == -1) return onScanTimeout(event)
        // The add runs 200 ms later through the handler, so onDestroy can still cancel it.
        val task = AddDeviceTask(mesh, newId, event)
        handler.postDelayed(task, 200L)
    }

    private fun onScanTimeout(event: LeScanEvent) {
        showToast("commplete")
        // Marked complete before finish, so onDestroy does not call cleanup a second time after
        // this method does.
        completed = true
        finish()
        cleanup()
    }

    private fun addDeviceItem(device: LightDevice) {
        val list = adapter?.data
        // Devices already in the list are skipped, so addedCount and the title grow only for new
        // entries; for example, two distinct adds give formatTitle(2).
        if (list == null || list.contains(device)) return
        addedCount++
        showLoading(formatTitle(addedCount))
        adapter?.addData(device)
        adapter?.notifyDataSetChanged()
    }

    private fun onMeshError(event: MeshErrorEvent) {
        AlertDialog.Builder(this)
            .setMessage("Restart Bluetooth to experience smart lights better!")
            .show()
    }

    private fun showConnectFailure(event: ConnectEventFactory) {
        // Requests the connection again, then shows a dialog that can only be closed with confirm,
        // which finishes the screen.
        TelinkLightService.Instance().connect(true)
        Logger.log("DeviceScanningActivity#onNError")
        AlertDialog.Builder(this)
            .setMessage("Current environment: Android7.0! Connection retry when adding lights: 3 failures!")
            .setNegativeButton("confirm") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }

    private fun onDeviceStatusChanged(event: ConnectEventFactory) {
        val info = event.getInfo()
        when (info.status) {
            5 -> showConnectFailure(event)
            10 -> {
                // The new device is built from the status info, marked offline, appended to the
                // mesh and saved before it appears in the list.
                val device = LightDevice().apply {
                    description = info.description
                    version = info.version
                    name = info.macAddress
                    meshAddress = info.meshAddress
                    mode = info.mode
                    sortOrder = info.sortOrder
                    group = info.status
                    status = ConnectionState.OFFLINE
                    model = info.model
                    saturation = R.color.orange
                    hasSensor = false
                }
                app?.mesh?.devices?.add(device)
                app?.mesh?.save(this)
                addDeviceItem(device)
                addedMacs.add(info.macAddress)
                sendToApplication("Success:  mac--${info.macAddress}")
                // Every finished attempt, successful or failed, schedules the next scan one second
                // later; this is what keeps the add loop going.
                scheduleOutOfMeshScan(1000)
            }
            12 -> {
                Log.e("login tag", "fail count = ${failedMacs.size}")
                failedMacs.add(info.macAddress)
                sendToApplication("Fail:  mac--${info.macAddress}")
                scheduleOutOfMeshScan(1000)
            }
        }
    }

    override fun onEvent(event: Event<String>?) {
        // A null event or an unlisted type matches no branch; each cast assumes the type string
        // matches the event's class.
        when (event?.getType()) {
            "com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN" -> onLeScan(event as LeScanEvent)
            "com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN_TIMEOUT" -> onScanTimeout(event as LeScanEvent)
            "com.welsanex.absorbDomeLight.light.EVENT_STATUS_CHANGED" -> onDeviceStatusChanged(event as ConnectEventFactory)
            "com.welsanex.absorbDomeLight.light.EVENT_ERROR" -> onMeshError(event as MeshErrorEvent)
        }
    }

    private fun cleanup() {
    }


    private fun formatTitle(count: Int): String {
        // Puts the count into the format placeholder of the string resource, e.g. 0 at start and 3
        // after three adds.
        return String.format(getString(R.string.string_add_device), count)
    }
}
