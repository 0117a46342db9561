/*
 * Runs the main screen: a two-page pager with a tab bar and an add-device button, plus the logic
 * that keeps a mesh connection going. The lifecycle drives the flow. onCreate initializes the
 * application with the light service, registers with EventBus and builds the UI, including the
 * Bluetooth state receiver. onStart subscribes to the application's string-keyed events and calls
 * autoConnect, and onDestroy undoes those registrations. Events reach onEvent, which routes them
 * by type string to handlers that rewrite the stored light list through CommonUtils and then post
 * RefreshLightsEvent so the fragments redraw. autoConnect is the shared reconnect path, gated by
 * connectFailed, service state 8 and a running OTA.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welsanex.util.Event
import com.welsanex.util.StringUtils
import com.welsanex.logging.LeBluetooth
import com.welsanex.logging.Logger
import com.welsanex.logging.event.ConnectEventFactory
import com.welsanex.logging.event.ErrorEventFactory
import com.welsanex.logging.event.MeshErrorEvent
import com.welsanex.logging.event.NotificationEventFactory
import com.welsanex.logging.event.ServiceEventFactory
import com.welsanex.absorbDomeLight.light.CommandFactory
import com.welsanex.absorbDomeLight.light.ConnectionState
import com.welsanex.absorbDomeLight.light.MeshOTAService
import com.welsanex.absorbDomeLight.light.OnlineStatusNotificationParser.DeviceNotificationInfo
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.ScanManager
import com.welsanex.absorbDomeLight.light.TelinkLightApplication
import com.welsanex.absorbDomeLight.light.TelinkLightService
import com.welsanex.absorbDomeLight.light.TelinkMeshErrorDealActivity
import com.welsanex.absorbDomeLight.light.adapter.FragmentBasePagerAdapter
import com.welsanex.absorbDomeLight.light.fragments.BaseFragment
import com.welsanex.absorbDomeLight.light.fragments.MainFragment
import com.welsanex.absorbDomeLight.light.fragments.MineFragment
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.RefreshLightsEvent
import com.welsanex.absorbDomeLight.light.model.ShowDialogEvent
import com.welsanex.absorbDomeLight.light.model.TabEntity
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.schedule.OtaManager
import kotlinx.android.synthetic.main.activity_main_2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("DEPRECATION")
class MainActivity2 : TelinkMeshErrorDealActivity(){

    /**
     * Kept as fields so onRestart can ask the home page to refresh its groups; both are created
     * once in initViewPager.
     */
    private var mainFragment: MainFragment? = null
    private var mineFragment: MineFragment? = null
    
    /**
     * 用于测试打印数据
     */
    private var logView: TextView? = null

    /**
     * Set by casting the application in onCreate, so it stays null only until then; later code
     * still null-checks it.
     */
    private var lightApplication: TelinkLightApplication? = null

    /**
     * Mesh address of the current device, compared in onOnlineStatusNotify to highlight that
     * light. onResume stores only the low byte (0x0123 and 0xFF gives 0x23), while status 3 in
     * onDeviceStatusChanged stores the full address.
     */
    private var localMeshAddress: Int = 0

    /**
     * Compared against msg.what in delayHandler; with the default 0, only messages with what 0
     * match.
     */
    private var handlerWhat: Int = 0

    /**
     * Built lazily on the first offline event and then reused, so later offline events show a new
     * dialog from the same configured builder.
     */
    private var connectFailDialog: AlertDialog.Builder? = null
    /**
     * While true, autoConnect returns at once. onMeshError sets it, and the dialog buttons clear
     * it through setConnectFailed(false) before retrying.
     */
    private var connectFailed = false

    /**
     * Called from onOnlineStatusNotify, which may run off the main thread, so the TextView update
     * is posted to the UI thread; it does nothing while logView is null.
     */
    private fun appendLog(message: String) {
        runOnUiThread {
            if (logView != null) {
                logView!!.text = logView!!.text.toString() + "\n" + message
            }
        }
    }

    private val tag = MainActivity2::class.java.simpleName

    private fun initViewPager() {
        mainFragment = MainFragment()
        mineFragment = MineFragment()
        val fragmentList = ArrayList<BaseFragment>()
        if (mainFragment != null) {
            fragmentList.add(mainFragment!!)
        }
        if (mineFragment != null) {
            fragmentList.add(mineFragment!!)
        }
        val pagerAdapter = FragmentBasePagerAdapter(supportFragmentManager, fragmentList)
       // The limit equals the page count (2), so both fragments stay alive and switching tabs does
       // not recreate them.
       mViewPager.offscreenPageLimit = fragmentList.size
       mViewPager.adapter = pagerAdapter

        val mTitles = arrayOf("Home", "Mine")
        val mIconUnselectIds = intArrayOf(
            R.drawable.home_before, R.drawable.mine_before)
        val mIconSelectIds = intArrayOf(
            R.drawable.home_after, R.drawable.mine_after)
        //初始化数据
        val mTabEntities = ArrayList<CustomTabEntity>()
        // The title, selected-icon and unselected-icon arrays are read by the same index, so they
        // must keep equal length and matching order (index 0 is Home, 1 is Mine).
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }
       mTabLayout.setTabData(mTabEntities)
       mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
               // Tapping a tab moves the pager to the same index, which works because the tab and
               // page lists are built in the same order.
               mViewPager.currentItem = position
            }
            override fun onTabReselect(position: Int) {
            }
        })
    }


    private fun initAddDeviceButton() {
        iv_add_device.setOnClickListener {
            startActivity(Intent(this,AddDeviceActivity::class.java))
        }
    }

    /**
     * 日志： 将设备信息写入日志，并注册蓝牙状态广播
     *
     */

    private fun logDeviceInfoAndRegister() {
        // Writes build and OS identifiers to the Logger, with the product line joining name, SDK
        // level, release, codename and build id by colons.
        Logger.log("-------------------------------------------")
        Logger.log(Build.MANUFACTURER) //设备的制造商
        Logger.log(Build.TYPE)
        Logger.log(Build.BOOTLOADER) //启动程序版本号
        Logger.log(Build.DEVICE) //设备整体工业设计名。
        Logger.log(Build.HARDWARE) //整体硬件名
        Logger.log(Build.SERIAL)
        Logger.log(Build.BRAND) //系统定制商
        Logger.log(Build.DISPLAY)
        Logger.log(Build.FINGERPRINT)
        Logger.log(Build.PRODUCT + ":" + Build.VERSION.SDK_INT + ":" + Build.VERSION.RELEASE + ":" + Build.VERSION.CODENAME + ":" + Build.ID)
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.priority = 999
        // Registered once per onCreate through initContent and unregistered in onDestroy, so the
        // two calls stay paired.
        registerReceiver(bluetoothStateReceiver, filter)
    }

    /**
     * 接收蓝牙开关状态变化时的广播。
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        // Only Bluetooth state changes are handled. When the state extra is missing it reads as 0,
        // which matches neither branch and is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                when (blueState) {
                    BluetoothAdapter.STATE_ON -> {
                        Log.d(tag, "蓝牙准备就绪")
                        // When the adapter turns on, the service gets connect(true) and then
                        // autoConnect runs, which may still return early because of its own
                        // guards.
                        TelinkLightService.Instance().connect(true)
                        autoConnect()
                    }
                    BluetoothAdapter.STATE_OFF -> Log.d(tag, "蓝牙Off")
                }
            }
        }
    }

    /**
     * 初始化内容数据
     */
    private fun initContent() {
        // Order matters only in that the pager and tabs must exist before the receiver can trigger
        // a reconnect that refreshes them.
        initViewPager()
        logDeviceInfoAndRegister()
        initAddDeviceButton()
    }

    /**
     * Marks every stored light OFFLINE, writes the list back and posts RefreshLightsEvent so the
     * visible lists redraw; onMeshError repeats the same steps.
     */
    private fun setAllDevicesOffline() {
        val lightList = CommonUtils.getLightList()
        //设置灯的状态
        for (light in lightList) {
            light.status = ConnectionState.OFFLINE
        }
        CommonUtils.refreshLights(lightList)
        EventBus.getDefault().post(RefreshLightsEvent())
    }

    /**
     * 连接灯的操作
     */
    fun autoConnect() {
        // Checked in this order: a pending failure dialog, service state 8, then a running OTA.
        // Any of these stops the call before the mesh state is reset.
        if (TelinkLightService.Instance() != null) {
            if (connectFailed) {
                return
            }
            if (TelinkLightService.Instance().state == 8) {
                return
            }

            if (lightApplication != null && lightApplication!!.isOtaInProgress) {
                return
            }

            // Resets the application's mesh state before the mesh name and password are read
            // below.
            lightApplication?.resetMeshState()

            val mesh = if (lightApplication != null) lightApplication!!.mesh else null

            // A full connect with scan needs both a non-empty name and a non-empty password.
            // Otherwise the code falls through to a plain connect(true).
            if (!TextUtils.isEmpty(mesh?.name) && !TextUtils.isEmpty(mesh?.password)) {
                val connectParams = CommandFactory.createConnectParams()
                connectParams.setMeshName(mesh?.name)
                connectParams.setPassword(mesh?.password)
                connectParams.setAutoConnect(true)

                // The token is attached only when the mesh reports itself valid, so an invalid
                // mesh connects by name and password alone.
                if (mesh!= null && mesh.isValid) {
                    connectParams.setToken(mesh.credentials.token)
                }
                // Passes 4 * 10 = 40 under the offline-timeout key.
                connectParams.putParam("com.welsanex.absorbDomeLight.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 4 * 10)
                TelinkLightService.Instance().connect(connectParams)

                val scanParams = CommandFactory.createScanParams()
                // Scanning starts right after connect with mode 2 and a timeout of 2 * 1000 =
                // 2000.
                scanParams.setMode(2)
                scanParams.setTimeout(2 * 1000)
                TelinkLightService.Instance().startScan(scanParams)
                return
            }
            TelinkLightService.Instance().connect(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Registering delivers any pending sticky ShowDialogEvent at once on the main thread, so
        // onEventshowDialog can run inside this call.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_main_2)
        lightApplication = application as TelinkLightApplication
        // Takes back the service and its broadcasts that an earlier main screen's onDestroy released
        // (nothing changes while they are held).
        lightApplication!!.initialize(lightApplication, TelinkLightService::class.java)

        initContent()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes the EventBus and receiver registrations from onCreate, then releases the
        // application.
        EventBus.getDefault().unregister(this)
        unregisterReceiver(bluetoothStateReceiver)
        if (lightApplication != null) {
            lightApplication!!.release()
        }
        // Clearing both handlers drops a MeshCommandTask still waiting on its 3000 ms delay, so it
        // cannot send after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
        if(lightApplication != null){
            // Removes the listeners added in onStart, so no events reach this activity after it is
            // destroyed.
            lightApplication!!.removeListener((this))
        }
    }

    /***
     * 接收到showDialog通知时，弹出progressDialog
     *
     */
    @Subscribe(threadMode =  ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEventshowDialog(event : ShowDialogEvent ){
        // Sticky delivery means a ShowDialogEvent posted before this screen registered still opens
        // the loading dialog; onOnlineStatusNotify closes it.
        showLoading("")
        Log.e("dialog","show")
    }

    override fun onRestart() {
        super.onRestart()
        if (mainFragment != null) {
            // Runs when the user comes back from another activity, such as AddDeviceActivity, so
            // group changes made there show up.
            mainFragment!!.refreshGroups()
        }
    }

    override fun onResume() {
        super.onResume()
        // A launching intent with register_progress set to true opens the loading dialog on every
        // resume until a status notification closes it.
        val isRegisterProgress = intent.getBooleanExtra("register_progress", false)
        if (isRegisterProgress) {
            showLoading("")
        }

        // Without BLE support the screen closes at once, and the rest of onResume is skipped.
        if (!LeBluetooth.getInstance().isSupported(applicationContext)) {
            Toast.makeText(this, "ble not support", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        //打开蓝牙
        if (!LeBluetooth.getInstance().isEnabled) {
            // Cancel closes the screen and enable asks LeBluetooth to turn the adapter on; the
            // resulting STATE_ON broadcast then starts autoConnect through bluetoothStateReceiver.
            val builder = AlertDialog.Builder(this)
            builder.setMessage("开启蓝牙，体验智能灯!")
            builder.setNeutralButton("cancel") { dialog, which -> finish() }
            builder.setNegativeButton("enable") { dialog, which -> LeBluetooth.getInstance().enable(applicationContext) }
            builder.show()
        }
        if (lightApplication?.currentDevice != null) {
            if (lightApplication != null) {
                val info = lightApplication!!.currentDevice
                if (info != null) {
                    // Keeps only the low eight bits, for example meshAddress 0x0205 gives 2 * 256
                    // + 5 and becomes 5.
                    localMeshAddress = info.meshAddress and 0xFF
                }
            }

        }
    }

    /**
     * 注册事件监听并自动连接
     */
    override fun onStart() {
        // Seven event types are registered before autoConnect runs, so status and error events
        // produced by the connect attempt reach onEvent.
        super.onStart()
        if (lightApplication != null) {
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.EVENT_STATUS_CHANGED"), (this))
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.EVENT_ONLINE_STATUS"), (this))
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.EVENT_GET_ALARM"), (this))
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.GET_DEVICE_STATE"), (this))
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.EVENT_SERVICE_CONNECTED"), (this))
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.EVENT_OFFLINE"), (this))
            lightApplication!!.addListener(("com.welsanex.absorbDomeLight.light.ERROR_REPORT"), (this))
        }
        autoConnect()
    }


    /**
     * 设备状态变成之后，
     *
     * @param event 事件
     */
    private fun onDeviceStatusChanged(event: ConnectEventFactory) {
        // Status 3 records the device address, may queue MeshCommandTask and may start OTA; status
        // 4 marks all lights offline; status 5 shows the retry dialog; any other value is ignored.
        Log.e("onDeviceStatusChanged",event.getInfo().name)
        when (event.getInfo().status) {
            3 -> {
                val currentDevice = lightApplication?.currentDevice
                localMeshAddress = currentDevice?.meshAddress ?: 0
                if (TelinkLightService.Instance().state == 8) {
                    // The command is queued on delayHandler for 3000 ms, and only when the service
                    // state is 8 at the moment status 3 arrives.
                    delayHandler.postDelayed(MeshCommandTask, 3000)
                }
                // 连接成功尝试启动OTA
                val myApplication = TelinkLightApplication.getInstance()
                val mesh = if (myApplication != null) myApplication.mesh else null
                // OTA starts only for a valid mesh and only when MeshOTAService is not already
                // running, so repeated status 3 events do not start it twice.
                if (mesh != null && mesh.isValid && !MeshOTAService.isRunning) {
                    OtaManager.startOta()
                }
            }
            4 -> setAllDevicesOffline()
            5 -> showConnectErrorDialog(event)
        }
    }


    private fun showConnectErrorDialog(event: ConnectEventFactory) {
        // The service is told connect(true) before the dialog appears, and the dialog itself only
        // dismisses through DismissDialogListener.
        TelinkLightService.Instance().connect(true)
        Logger.log("DeviceScanningActivity#onNError")
        //提示弹窗
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage("当前环境:Android7.0!连接重试: 3次失败!")
        dialog.setNegativeButton("confirm", DismissDialogListener)
        dialog.setCancelable(false)
        dialog.show()
    }

    /***
     * 更新灯状态
     *
     * @param event 事件
     */
    @Synchronized
    private fun onOnlineStatusNotify(event: NotificationEventFactory) {
        // Synchronized on the activity, so notifications from different threads build and store
        // their light lists one at a time.
        Log.e("performed-event","params"+event.getInfo().toString())
        Logger.logDebug("MainActivity#onOnlineStatusNotify#Thread ID : " + Thread.currentThread().id)
        val lightNotificationInfos = event.getData() as List<DeviceNotificationInfo>
        // An empty notification changes nothing and leaves any loading dialog open.
        if (lightNotificationInfos != null && lightNotificationInfos.size > 0) {
            val lightDevices = ArrayList<LightDevice>()
            for (light in lightNotificationInfos) {
                val meshAddress = light.meshAddress
                val brightness = light.brightness
                Log.e("onOnlineStatusNotify: ","meshAddress"+meshAddress)
                val lightInfo = LightDevice()
                lightInfo.meshAddress = meshAddress
                lightInfo.brightness = brightness
                lightInfo.status = light.status
                lightInfo.temperature = light.temperature
                appendLog("加入一个灯 lightType = " + light.temperature)
                appendLog("原始数据 = " + StringUtils.join(light.description, ","))

                Log.e("lightInfo", "lightType=" + lightInfo.temperature+",lightBrightness="+lightInfo.brightness)
                // The saturation field carries a color resource id here: orange for the light
                // whose address equals localMeshAddress, the plain selector for the others.
                if (lightInfo.meshAddress == localMeshAddress)
                {
                    lightInfo.saturation = R.color.selector_light_group_btn_orange
                } else {
                    lightInfo.saturation = R.color.selector_light_group_btn
                }
                lightDevices.add(lightInfo)
            }
            // Stores the lights built from this notification, tells the fragments to redraw, then
            // closes the loading dialog.
            CommonUtils.refreshLights(lightDevices)
            EventBus.getDefault().post(RefreshLightsEvent())
            Log.e("dialog","dismiss")
            dismissLoadingDialog()
        }
    }

    /**
     * Routed through autoConnect, so the same guards on connectFailed, state 8 and OTA apply to
     * reconnects.
     */
    override fun reconnect() {
        autoConnect()
    }

    private fun onMeshError(meshErrorEvent: MeshErrorEvent) {
        // First marks every stored light offline and refreshes the fragments, whatever the mesh
        // state.
        val lightList = CommonUtils.getLightList()
        for (light in lightList) {
            light.status = ConnectionState.OFFLINE
        }
        CommonUtils.refreshLights(lightList)
        EventBus.getDefault().post(RefreshLightsEvent())


        val meshApplication = TelinkLightApplication.getInstance()
        val mesh = if (meshApplication != null) meshApplication.mesh else null
        if (mesh != null && mesh.isValid) {
            // Setting the flag blocks autoConnect, including reconnects from the Bluetooth
            // receiver, until the user picks Quit or Retry.
            connectFailed = true
            TelinkLightService.Instance().connect(true)

            if (connectFailDialog == null) {
                connectFailDialog = AlertDialog.Builder(this)
                connectFailDialog?.setTitle("AutoConnect Fail")
                connectFailDialog?.setMessage("Connect device:" + TelinkLightApplication.getInstance()?.mesh?.credentials?.token + " Fail, Quit? \nYES: quit MeshOTA process, NO: retry")
                // Quit clears and saves the mesh credentials, tells the service connect(null),
                // then retries; autoConnect then runs without the saved credentials.
                connectFailDialog?.setNeutralButton("Quit") { dialog, which ->
                    //不重连
                    setConnectFailed(false)

                    val meshApplication = TelinkLightApplication.getInstance()
                    val mesh = meshApplication?.mesh
                    mesh?.credentials = null
                    mesh?.save(this@MainActivity2)
                    //重连
                    TelinkLightService.Instance().connect(null as String?)
                    autoConnect()
                    dialog.dismiss()
                }
                connectFailDialog?.setNegativeButton("Retry") { dialog, which ->
                    setConnectFailed(false)
                    // Retry only clears the flag and reconnects with the saved credentials left as
                    // they are.
                    autoConnect()
                    dialog.dismiss()
                }
                connectFailDialog?.setCancelable(false)
            }
            if (connectFailDialog != null) {
                connectFailDialog!!.show()
            }
        }
    }

    /**
     * 打印定时信息的索引
     *
     * @param event 事件
     */
    private fun onAlarmInfo(event: NotificationEventFactory) {
        // The alarm parser may return null, and in that case nothing is logged.
        val scheduleInfo = ScanManager.getInstance().getAlarmInfo(event.getInfo())
        if (scheduleInfo != null) {
            Logger.log("alarm info index: " + scheduleInfo.index)
        }
    }

    /**
     * service连接后自动连接
     *
     * @param event 事件
     */
    private fun onServiceConnected(event: ServiceEventFactory) {
        // Once the service is connected the stored mesh can be joined, so autoConnect is retried
        // here.
        autoConnect()
    }

    /**
     * service断开的监听
     *
     * @param event 事件
     */
    private fun onServiceDisconnected(event: ServiceEventFactory) {
    }

    /**
     * 广播事件监听，按事件类型分发
     *
     * @param event
     */
    override fun onEvent(event: Event<String>) {

        Log.e("performed-event","eventType"+event.getType()+"eventMac")

        // Dispatch is by type string, and each branch casts to the class it expects, so a sender
        // must pair each type with that class. Unlisted types are ignored.
        when (event.getType()) {
            "com.welsanex.absorbDomeLight.light.EVENT_SERVICE_DISCONNECTED" -> this.onServiceDisconnected(event as ServiceEventFactory)
            "com.welsanex.absorbDomeLight.light.EVENT_STATUS_CHANGED" -> this.onDeviceStatusChanged(event as ConnectEventFactory)
            "com.welsanex.absorbDomeLight.light.EVENT_ONLINE_STATUS" -> this.onOnlineStatusNotify(event as NotificationEventFactory)
            "com.welsanex.absorbDomeLight.light.EVENT_GET_ALARM" -> this.onAlarmInfo(event as NotificationEventFactory)
            "com.welsanex.absorbDomeLight.light.EVENT_SERVICE_CONNECTED" -> this.onServiceConnected(event as ServiceEventFactory)

            "com.welsanex.absorbDomeLight.light.ERROR_REPORT" -> {
                val errorInfo = (event as ErrorEventFactory).getInfo()
                Logger.log("MainActivity#performed#ERROR_REPORT: " + " stateCode-" + errorInfo.stateCode + " errorCode-" + errorInfo.errorCode + " deviceId-" + errorInfo.deviceId)
            }

            "com.welsanex.absorbDomeLight.light.EVENT_OFFLINE" -> this.onMeshError(event as MeshErrorEvent)

            "com.welsanex.absorbDomeLight.light.GET_DEVICE_STATE" -> onDeviceStateReceived(event as NotificationEventFactory)

        }
    }


    /**
     * 设备状态消息的监听
     *
     * @param event 事件
     */
    private fun onDeviceStateReceived(event: NotificationEventFactory) {
        // 判断连接状态
        if (!this.isConnected) {
            // State notifications are ignored while the activity reports no connection.
            return
        }
        val notificationInfo = event.getInfo()

        val data = notificationInfo.data
        // Only a first byte of 0x05 acts, and then only for a valid mesh with no OTA running. A
        // second byte of 0x02 starts MeshOTAService in mode 8, 0x04 clears the saved credentials
        // and starts it in mode 16, and 0x00 resets the OTA manager.
        if (data[0] == 0x04.toByte()) {
        } else if (data[0] == 0x05.toByte()) {
            val myApplication = TelinkLightApplication.getInstance()
            val mesh = if (myApplication != null) myApplication.mesh else null
            if (mesh != null && mesh.isValid && !MeshOTAService.isRunning) {
                if (data[1] == 0x02.toByte()) {
                    val intent = Intent(this@MainActivity2, MeshOTAService::class.java)
                    intent.putExtra("com.welsanex.absorbDomeLight.light.INTENT_KEY_INIT_MODE", 8)
                    startService(intent)

                } else if (data[1] == 0x04.toByte()) {
                    val mesh = TelinkLightApplication.getInstance()?.mesh
                    mesh?.credentials = null
                    mesh?.save(this@MainActivity2)
                    val intent = Intent(this@MainActivity2, MeshOTAService::class.java)

                    intent.putExtra("com.welsanex.absorbDomeLight.light.INTENT_KEY_INIT_MODE", 16)
                    startService(intent)


                } else if (data[1] == 0x00.toByte()) {
                    OtaManager.resetOta()
                }
            }
        }

    }

    /**
     * Public so the failure dialog's buttons can clear the flag before calling autoConnect.
     */
    fun setConnectFailed(failed: Boolean) {
        connectFailed = failed
    }

    /**
     * Created during activity construction on the main thread, so it is bound to the main looper;
     * onDestroy clears it.
     */
    private val mainHandler = Handler()

    /**
     * 延时获取数据，
     */
    @SuppressLint("HandlerLeak")
    private val delayHandler = object : Handler() {
        // Receives the delayed MeshCommandTask posts; a message is handled only when its what
        // equals handlerWhat.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == handlerWhat) {
            }
        }
    }

    /**
     * 向全部地址发送 0xE4 命令
     */
    private object MeshCommandTask : Runnable {
        /**
         * A singleton with no reference to the activity, posted 3000 ms after a status 3 event and
         * removed in onDestroy if still pending.
         */
        override fun run() {
            TelinkLightService.Instance().sendCommand(0xE4.toByte(), 0xFFFF, ByteArray(0))
        }
    }

    /**
     * One shared instance used by the connect-error dialog, whose only action is to dismiss the
     * dialog.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
