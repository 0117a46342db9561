/*
 * Converts the application's current mesh to compact JSON for sharing and turns such JSON back
 * into a stored mesh. exportMesh and saveMesh map fields in matching pairs: device name goes to
 * mac, version to name and sortOrder to type, and back. parseMesh and saveMesh both reject data
 * without a name or password. saveMesh writes the new mesh to storage and preferences before
 * making it the application's current mesh.
 */
package com.welsanex.absorbDomeLight.light.activity.share

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.welsanex.absorbDomeLight.light.TelinkLightApplication
import com.welsanex.absorbDomeLight.light.model.LightDevice
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.model.MeshPreferences
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper

object MeshShareHelper{
    @JvmStatic
    fun exportMesh():String{
        // With no application instance or no mesh, "{}" is returned, which parseMesh rejects
        // because it has no name or password.
        val mesh = TelinkLightApplication.getInstance()?.mesh ?: return "{}"
        var meshInfo = MeshInfo()
        meshInfo.name = mesh.name
        meshInfo.password = mesh.password
        // With null devices the "c" key is left out, since Gson skips null fields by default.
        if (mesh.devices != null) {
            val meshDeviceList = ArrayList<MeshDeviceInfo>()
            mesh.devices.forEach{
                val meshDeviceInfo = MeshDeviceInfo()
                meshDeviceInfo.mac = it.name
                meshDeviceInfo.meshAddress = it.meshAddress
                meshDeviceInfo.name = it.version
                meshDeviceInfo.type = it.sortOrder
                meshDeviceList.add(meshDeviceInfo)
            }
            meshInfo.devices = meshDeviceList
        }
        return Gson().toJson(meshInfo)
    }

    @JvmStatic
    fun parseMesh(meshInfoStr: String?): MeshInfo?{
        // Gson returns null for a null string, and malformed JSON throws from Gson without being
        // caught here.
        val meshInfo = Gson().fromJson(meshInfoStr, MeshInfo::class.java)
        if(meshInfo == null || TextUtils.isEmpty(meshInfo.name) || TextUtils.isEmpty(meshInfo.password)){
            return null
        }
        return meshInfo
    }

    @JvmStatic
    fun saveMesh(meshInfo: MeshInfo?):Boolean{
        // The check is repeated so that a MeshInfo that did not come through parseMesh is also
        // refused.
        if(meshInfo == null || TextUtils.isEmpty(meshInfo.name) || TextUtils.isEmpty(meshInfo.password)){
            return false
        }
        val mesh = Mesh()
        // The network ip and mac are kept from the current mesh; only name, password and devices
        // come from the shared data.
        mesh.ip = TelinkLightApplication.getInstance()?.mesh?.ip
        mesh.mac = TelinkLightApplication.getInstance()?.mesh?.mac
        mesh.name = meshInfo.name
        mesh.password = meshInfo.password
        mesh.devices = ArrayList<LightDevice>()
        meshInfo.devices?.forEach {
            val lightDevice = LightDevice()
            // Each imported device records the mesh name as its description.
            lightDevice.description = mesh.name
            lightDevice.name = it.mac
            lightDevice.meshAddress = it.meshAddress
            lightDevice.version = it.name
            lightDevice.sortOrder = it.type
            mesh.devices.add(lightDevice)
        }
        // The mesh is stored before it replaces the in-memory one, so a failure there leaves the
        // current mesh untouched.
        mesh.save(TelinkLightApplication.getInstance())
        // Set preferences
        MeshPreferences.saveMeshName(TelinkLightApplication.getInstance(), mesh.name)
        MeshPreferences.saveMeshPassword(TelinkLightApplication.getInstance(), mesh.password)
        // The keys the login, Mine and the application's start read the mesh by.
        PreferenceHelper.put("lepu", mesh.name)
        PreferenceHelper.put("123", mesh.password)
        TelinkLightApplication.getInstance()?.mesh = mesh
        return true
    }

    // JSON keys are kept short to stay compatible with the shared data format
    class MeshInfo {
        @SerializedName("a")
        var name:String? = null
        @SerializedName("b")
        var password:String? = null
        @SerializedName("c")
        var devices:List<MeshDeviceInfo>? = null
    }

    /**
     * Missing "b" or "d" keys leave meshAddress and type at 0.
     */
    class MeshDeviceInfo{
        @SerializedName("a")
        var mac:String?= null
        @SerializedName("b")
        var meshAddress:Int = 0
        @SerializedName("c")
        var name:String ?= null
        @SerializedName("d")
        var type: Int = 0
    }
}
