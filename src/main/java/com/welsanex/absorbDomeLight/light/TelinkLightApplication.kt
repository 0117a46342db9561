package com.welsanex.absorbDomeLight.light

import android.util.Log
import com.welsanex.TelinkApplication
import com.welsanex.absorbDomeLight.light.model.LogEntry
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.schedule.ObjectStore
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import com.welsanex.logging.FileLogger

/**
 * The application: binds TelinkLightService and holds the user's mesh (saved under
 * "name.password"). ip and mac of the mesh are the factory mesh name and password of new lights,
 * which adding a light sends as the old ones.
 */
class TelinkLightApplication : TelinkApplication() {

    var mesh: Mesh = Mesh()

    private val logList = ArrayList<LogEntry>()

    /** A mesh OTA runs while MeshOTAService does. */
    val isOtaInProgress: Boolean
        get() = MeshOTAService.isRunning

    override fun onCreate() {
        // Before super.onCreate, which already logs.
        FileLogger.init(this)
        super.onCreate()
        app = this
        PreferenceHelper.init(this)
        val name = PreferenceHelper.get("lepu") as String?
        val password = PreferenceHelper.get("123") as String?
        mesh = (if (name != null && password != null) ObjectStore.readObject(this, "$name.$password") as Mesh? else null)
            ?: Mesh().apply {
                this.name = name
                this.password = password
            }
        mesh.ip = FACTORY_MESH_NAME
        mesh.mac = FACTORY_MESH_PASSWORD
        initialize(this, TelinkLightService::class.java)
    }

    /** Makes mesh the application's mesh and saves it. */
    fun saveMesh(mesh: Mesh) {
        this.mesh = mesh
        mesh.save(this)
    }

    /** Forgets the light logged in to, before a new connect. */
    fun resetMeshState() {
        currentDevice = null
    }

    fun isScanning(): Boolean = TelinkLightService.Instance()?.isScanning == true

    /** Adds a value (e.g. "Success:  mac--…") to the log list. */
    fun handleValue(value: String?) {
        logList.add(LogEntry(TAG, value, Log.INFO))
    }

    fun getLogList(): List<LogEntry> = logList

    companion object {
        private const val TAG = "TelinkLightApplication"
        private const val FACTORY_MESH_NAME = "out_of_mesh"
        private const val FACTORY_MESH_PASSWORD = "123"
        private var app: TelinkLightApplication? = null

        @JvmStatic
        fun getInstance(): TelinkLightApplication? = app
    }
}
