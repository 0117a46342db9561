/*
 * Turns local broadcasts from the light-service layer into typed events for in-app listeners.
 * initialize registers one receiver for nine actions with LocalBroadcastManager, binds a
 * LightService subclass when one is passed, and registers five command queues. Each broadcast goes
 * through the receiver's when to an on* handler, which wraps the intent's extras in an event and
 * hands it to the shared EventDispatcher. The flags isBinding and isConnected are set by the bind
 * calls and ServiceConnection callbacks, and they gate later bind and unbind calls. release undoes
 * initialize: it unbinds, unregisters the receiver, drops all listeners and resets the state.
 */
package com.welsanex

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.welsanex.logging.event.ConnectEventFactory
import com.welsanex.logging.event.ErrorEventFactory
import com.welsanex.logging.event.LeScanEvent
import com.welsanex.logging.event.MeshErrorEvent
import com.welsanex.logging.event.NotificationEventFactory
import com.welsanex.logging.event.ServiceEventFactory
import com.welsanex.absorbDomeLight.light.CommandQueue
import com.welsanex.absorbDomeLight.light.ConnectManager
import com.welsanex.absorbDomeLight.light.DeviceInfo
import com.welsanex.absorbDomeLight.light.ErrorReportInfo
import com.welsanex.absorbDomeLight.light.LightService
import com.welsanex.absorbDomeLight.light.MeshManager
import com.welsanex.absorbDomeLight.light.NotificationInfo
import com.welsanex.absorbDomeLight.light.OtaManager
import com.welsanex.absorbDomeLight.light.ScanManager
import com.welsanex.absorbDomeLight.light.ServiceLauncher
import com.welsanex.util.Event
import com.welsanex.util.EventDispatcher
import com.welsanex.util.EventListener
import com.welsanex.util.StringUtils
import com.welsanex.logging.Logger

open class TelinkApplication : Application() {
    /**
     * Set by onStatusChanged when a device reports status 3, and cleared on status 4 and in
     * release. Only this class and subclasses can write it.
     */
    var currentDevice: DeviceInfo? = null
        protected set
    /**
     * True only between onServiceConnected and onServiceDisconnected. unbindLightService reads it
     * to decide whether unbindService may be called.
     */
    private var isConnected = false
    /**
     * True from the bindService request until unbindLightService or release. A disconnect does not
     * clear it, so bindLightService will not bind again until one of those runs.
     */
    private var isBinding = false
    /**
     * Keyed by event-type strings. Every on* handler and both service callbacks reach listeners
     * only through dispatchEvent into this dispatcher.
     */
    private val eventDispatcher = EventDispatcher<String>()
    private var statusReceiver: BroadcastReceiver? = null
    /**
     * Set in onCreate and overwritten by initialize. It is used for the bind intent and for the
     * LocalBroadcastManager lookup in release.
     */
    private var context: Context? = null
    val activities: ArrayList<Activity> = ArrayList()

    companion object {
        private var instance: TelinkApplication? = null

        @JvmStatic
        fun getInstance(): TelinkApplication? {
            // onCreate stores the running application here, so once startup has run this returns
            // that object.
            if (instance == null) {
                instance = TelinkApplication()
            }
            return instance
        }
    }

    /**
     * Passes no service class, so this only registers the receiver and the command queues and
     * binds nothing.
     */
    open fun init() {
        initialize(this)
    }

    /**
     * These actions must match the branches in getStatusReceiver. An action listed here without a
     * branch is received and ignored, and a branch without an action here never runs.
     */
    protected fun buildIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_LE_SCAN")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_SCAN_COMPLETED")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_LE_SCAN_TIMEOUT")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_NOTIFICATION")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_STATUS_CHANGED")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_UPDATE_MESH_COMPLETED")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_OFFLINE")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_ERROR")
        filter.addAction("com.welsanex.absorbDomeLight.light.ACTION_ERROR_REPORT")
        return filter
    }

    // Created once and reused so that release() can unregister it
    protected fun getStatusReceiver(): BroadcastReceiver? {
        if (statusReceiver == null) {
            statusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // An action with no matching branch falls through and is dropped without any
                    // event.
                    when (intent.action) {
                        "com.welsanex.absorbDomeLight.light.ACTION_ERROR" -> {
                            this@TelinkApplication.onError(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_LE_SCAN" -> {
                            this@TelinkApplication.onLeScan(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_LE_SCAN_TIMEOUT" -> {
                            this@TelinkApplication.onLeScanTimeout(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_OFFLINE" -> {
                            this@TelinkApplication.onOffline(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_UPDATE_MESH_COMPLETED" -> {
                            this@TelinkApplication.onUpdateMeshCompleted(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_STATUS_CHANGED" -> {
                            this@TelinkApplication.onStatusChanged(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_NOTIFICATION" -> {
                            this@TelinkApplication.onNotification(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_SCAN_COMPLETED" -> {
                            this@TelinkApplication.onScanCompleted(intent)
                        }
                        "com.welsanex.absorbDomeLight.light.ACTION_ERROR_REPORT" -> {
                            this@TelinkApplication.onErrorReport(intent)
                        }
                    }
                }
            }
        }
        return statusReceiver
    }

    override fun onCreate() {
        // Stored before super.onCreate so that getInstance returns this live object from then on.
        instance = this
        this.context = this
        super.onCreate()
        Logger.log("TelinkApplication Created.")
    }

    /**
     * The context must be non-null. Steps run in order: the receiver is registered first, then the
     * service is bound, then the queues are registered.
     */
    fun initialize(context: Context?, cls: Class<out LightService>? = null) {
        this.context = context
        val localBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        // Unregistered first, so calling initialize again keeps the receiver registered once.
        localBroadcastManager.unregisterReceiver(getStatusReceiver()!!)
        localBroadcastManager.registerReceiver(getStatusReceiver()!!, buildIntentFilter())
        cls?.let {
            bindLightService(it)
        }
        // Each call to initialize passes these manager singletons to CommandQueue.register again.
        registerQueue(ServiceLauncher.getInstance())
        registerQueue(ConnectManager.getInstance())
        registerQueue(ScanManager.getInstance())
        registerQueue(MeshManager.getInstance())
        registerQueue(OtaManager.getInstance())
    }

    fun bindLightService(cls: Class<out LightService>?) {
        // isBinding is set before bindService, so a repeat call while the bind is pending or
        // connected does nothing.
        if (!isBinding && !isConnected) {
            isBinding = true
            bindService(
                Intent(context, cls),
                serviceConnection,
                BIND_AUTO_CREATE
            )
        }
    }

    fun clearListeners() {
        eventDispatcher.clear()
    }

    fun unbindLightService() {
        // If a bind was requested but never connected, only the flag is cleared and unbindService
        // is skipped.
        if (isBinding) {
            isBinding = false
            if (isConnected) {
                unbindService(serviceConnection)
            }
        }
    }

    open fun release() {
        // Runs before isConnected is reset, because unbindLightService reads it to decide whether
        // to call unbindService.
        unbindLightService()
        // The receiver exists only if getStatusReceiver has run, so release before initialize
        // skips unregistering.
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(statusReceiver!!)
        }
        clearListeners()
        currentDevice = null
        isBinding = false
        isConnected = false
    }

    /**
     * The same instance goes to bindService and unbindService; the unbind only matches a
     * connection made with this object.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            handleServiceConnected(componentName, iBinder)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            handleServiceDisconnected(componentName)
        }
    }

    fun addListener(eventType: String, eventListener: EventListener<String>?) {
        eventDispatcher.addListener(eventType, eventListener)
    }

    fun addGlobalListener(eventListener: EventListener<String>?) {
        eventDispatcher.addGlobalListener(eventListener)
    }

    fun removeListener(eventListener: EventListener<String>?) {
        eventDispatcher.removeListener(eventListener)
    }

    fun dispatchEvent(event: Event<String>?) {
        eventDispatcher.dispatchEvent(event)
    }

    protected fun handleServiceConnected(componentName: ComponentName, iBinder: IBinder?) {
        Logger.log("service connected --> " + componentName.shortClassName)
        isConnected = true
        // Carries the binder so listeners can reach the service once it is connected.
        dispatchEvent(
            ServiceEventFactory.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.EVENT_SERVICE_CONNECTED",
                iBinder
            )
        )
    }

    protected fun handleServiceDisconnected(componentName: ComponentName) {
        Logger.log("service disconnected --> " + componentName.shortClassName)
        isConnected = false
        // Carries no binder. isBinding stays set.
        dispatchEvent(
            ServiceEventFactory.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.EVENT_SERVICE_DISCONNECTED",
                null
            )
        )
    }

    /**
     * The device comes from EXTRA_DEVICE and is null if the broadcast lacks that extra.
     */
    protected open fun onLeScan(intent: Intent) {
        dispatchEvent(
            LeScanEvent.newInstance(
                this, "com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN",
                intent.getParcelableExtra<DeviceInfo>(
                    "com.welsanex.absorbDomeLight.light.EXTRA_DEVICE"
                )
            )
        )
    }

    protected fun onLeScanTimeout(intent: Intent) {
        dispatchEvent(
            LeScanEvent.newInstance(
                this, "com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN_TIMEOUT", null
            )
        )
    }

    protected fun onUpdateMeshCompleted(intent: Intent) {
        // Update-completed and offline broadcasts carry no error code, so both reuse
        // MeshErrorEvent with -1.
        dispatchEvent(
            MeshErrorEvent.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.EVENT_UPDATE_COMPLETED",
                -1
            )
        )
    }

    /**
     * The code comes from EXTRA_ERROR_CODE and defaults to -1, the same value the codeless events
     * use.
     */
    protected fun onError(intent: Intent) {
        dispatchEvent(
            MeshErrorEvent.newInstance(
                this, "com.welsanex.absorbDomeLight.light.EVENT_ERROR", intent.getIntExtra(
                    "com.welsanex.absorbDomeLight.light.EXTRA_ERROR_CODE", -1
                )
            )
        )
    }

    protected fun onErrorReport(intent: Intent) {
        // This event type has no EVENT_ prefix, so listeners must register for exactly this
        // string.
        dispatchEvent(
            ErrorEventFactory.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.ERROR_REPORT",
                intent.getParcelableExtra<ErrorReportInfo>("com.welsanex.absorbDomeLight.light.EXTRA_ERROR_REPORT_INFO")
            )
        )
    }

    protected fun onOffline(intent: Intent) {
        dispatchEvent(
            MeshErrorEvent.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.EVENT_OFFLINE", -1
            )
        )
    }

    /**
     * EXTRA_DEVICE must be present. For example, status 3 stores the device and sends
     * EVENT_CURRENT_CONNECT_CHANGED, then EVENT_STATUS_CHANGED. Status 4 clears currentDevice and
     * sends only the status event. Any other status leaves currentDevice unchanged.
     */
    protected open fun onStatusChanged(intent: Intent) {
        val device = intent.getParcelableExtra<DeviceInfo>("com.welsanex.absorbDomeLight.light.EXTRA_DEVICE")!!
        when (device.status) {
            3 -> {
                currentDevice = device
                dispatchEvent(
                    ConnectEventFactory.newInstance(
                        this,
                        "com.welsanex.absorbDomeLight.light.EVENT_CURRENT_CONNECT_CHANGED",
                        device
                    )
                )
            }
            4 -> {
                currentDevice = null
            }
        }
        dispatchEvent(
            ConnectEventFactory.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.EVENT_STATUS_CHANGED",
                device
            )
        )
    }

    protected fun onNotification(intent: Intent) {
        // A notification broadcast without EXTRA_NOTIFY returns here and produces no event.
        dispatchNotification(intent.getParcelableExtra<NotificationInfo>("com.welsanex.absorbDomeLight.light.EXTRA_NOTIFY") ?: return)
    }

    protected fun onScanCompleted(intent: Intent) {
        dispatchEvent(
            LeScanEvent.newInstance(
                this,
                "com.welsanex.absorbDomeLight.light.EVENT_LE_SCAN_COMPLETED",
                null
            )
        )
    }

    protected open fun dispatchNotification(notifyInfo: NotificationInfo) {
        // The opcode is converted to a byte before the event-type lookup.
        val eventType = NotificationEventFactory.getEventType(notifyInfo.opcode.toByte())
        // An opcode with no mapped type gives an empty string, and no event is sent.
        if (!StringUtils.isEmpty(eventType)) {
            val event = NotificationEventFactory.newInstance(
                this,
                eventType,
                notifyInfo
            )
            // Marked for background delivery, unlike the other events built here, which keep their
            // default thread mode.
            event.setThreadMode(Event.ThreadMode.Background)
            dispatchEvent(event)
        }
    }

    protected fun registerQueue(commandQueue: CommandQueue<*>) {
        CommandQueue.register(commandQueue)
    }
}
