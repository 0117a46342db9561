package com.welsanex.absorbDomeLight.light

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import androidx.core.location.LocationManagerCompat
import com.welsanex.util.EventListener

/**
 * Base of the screens that listen to the mesh events (each implements onEvent). Bluetooth scans
 * find no light while location is off, so when location comes back on, reconnect() runs.
 */
abstract class TelinkMeshErrorDealActivity : TelinkBaseActivity(), EventListener<String> {

    private var locationEnabled = false

    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val enabled = isLocationEnabled()
            if (enabled && !locationEnabled) {
                reconnect()
            }
            locationEnabled = enabled
        }
    }

    /** True while logged in to a light of the mesh. */
    val isConnected: Boolean
        get() = (application as TelinkLightApplication).currentDevice != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationEnabled = isLocationEnabled()
        registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(locationReceiver)
    }

    /** Runs when location comes back on: the screen resumes its mesh work. */
    protected open fun reconnect() {
    }

    /** May be called from the event worker thread. */
    fun dismissLoadingDialog() {
        runOnUiThread { dismissLoading() }
    }

    private fun isLocationEnabled(): Boolean =
        LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
}
