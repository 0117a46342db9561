/*
 * Checks the JSON that MeshShareHelper exports and parses. The mesh name, password and device
 * array sit under the keys a, b and c. Each device has a for the MAC (stored as the device name)
 * and b for the address, and imports may add c for the version and d for the sort order. An export
 * of freshly added lights parses back to the same values. Saving a parsed import replaces the
 * app's mesh, its stored object and the name and password preferences. Input lacking a non-empty
 * name and password is refused at both parse and save.
 */
package com.welsanex.absorbDomeLight.light

import android.content.Context
import android.view.View
import com.welsanex.absorbDomeLight.light.activity.share.MeshShareHelper
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.schedule.ObjectStore
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeshShareTest {

    @Test
    fun exportsTheMeshOfTheAddedLightsAndSavesAnImportedOne() {
        AppHost.phone("A4:C1:38:00:00:01,out_of_mesh,123,0,5", "A4:C1:38:00:00:02,out_of_mesh,123,0,7")
        val main = AppHost.login("home12", "pass12")
        main.findViewById<View>(R.id.iv_add_device).performClick()
        AppHost.next(main)
        // After the add flow, the two lights sit in home12 at addresses 2 and 3, in MAC order.
        AppHost.idle(4000)

        val exported = JSONObject(MeshShareHelper.exportMesh())
        assertEquals(listOf("home12", "pass12"), listOf(exported.getString("a"), exported.getString("b")))
        val devices = exported.getJSONArray("c")
        assertEquals(listOf("A4:C1:38:00:00:01" to 2, "A4:C1:38:00:00:02" to 3),
            (0 until devices.length()).map { devices.getJSONObject(it).let { d -> d.getString("a") to d.getInt("b") } })
        val back = MeshShareHelper.parseMesh(exported.toString())!!
        assertEquals(listOf("home12", "pass12"), listOf(back.name, back.password))
        assertEquals(listOf(2, 3), back.devices!!.map { it.meshAddress })

        val shared = MeshShareHelper.parseMesh(
            """{"a":"shared1","b":"share99","c":[{"a":"A4:C1:38:00:00:07","b":7,"c":"1.2","d":6},{"a":"A4:C1:38:00:00:08","b":8,"d":7}]}""")
        assertTrue(MeshShareHelper.saveMesh(shared))
        val mesh = AppHost.app.mesh
        // Only the name, password and devices come from the import; ip and mac keep the
        // out_of_mesh and 123 values they had before.
        assertEquals(listOf("shared1", "share99", "out_of_mesh", "123"), listOf(mesh.name, mesh.password, mesh.ip, mesh.mac))
        // A device without c gets a null version. Every imported device's description is set to
        // the imported mesh name.
        assertEquals(listOf("A4:C1:38:00:00:07/7/1.2/6/shared1", "A4:C1:38:00:00:08/8/null/7/shared1"),
            mesh.devices.map { "${it.name}/${it.meshAddress}/${it.version}/${it.sortOrder}/${it.description}" })
        // the app starts with the mesh stored under the login keys
        val stored = ObjectStore.readObject(AppHost.app, "${PreferenceHelper.get("lepu")}.${PreferenceHelper.get("123")}") as Mesh?
        assertEquals(listOf("shared1", 2), listOf(stored?.name, stored?.devices?.size))
        // Name and password are also written to the package-prefixed SharedPreferences file, under
        // the package-prefixed mesh_name and mesh_password keys.
        val prefs = AppHost.app.getSharedPreferences(AppHost.app.packageName + ".SharedPreferences", Context.MODE_PRIVATE)
        assertEquals(listOf("shared1", "share99"), listOf(prefs.getString(AppHost.app.packageName + ".mesh_name", null),
            prefs.getString(AppHost.app.packageName + ".mesh_password", null)))
        assertEquals("shared1", JSONObject(MeshShareHelper.exportMesh()).getString("a"))
    }

    @Test
    fun aMeshWithoutNameOrPasswordIsRefused() {
        AppHost.phone()
        // Missing name, missing password and an empty name are each refused; the JSON is the
        // assertion message.
        for (json in listOf("{}", """{"a":"shared1"}""", """{"b":"share99"}""", """{"a":"","b":"share99","c":[]}"""))
            assertNull(json, MeshShareHelper.parseMesh(json))
        assertNull(MeshShareHelper.parseMesh(""))
        assertFalse(MeshShareHelper.saveMesh(null))
        // A MeshInfo with a name but no password cannot be saved, and the failed saves leave the
        // mesh name and the lepu preference null.
        assertFalse(MeshShareHelper.saveMesh(MeshShareHelper.MeshInfo().apply { name = "shared1" }))
        assertEquals(listOf(null, null), listOf(AppHost.app.mesh.name, PreferenceHelper.get("lepu")))
        // before any login the app's mesh has no name: its export is refused in turn
        assertEquals("{\"c\":[]}", MeshShareHelper.exportMesh())
        assertNull(MeshShareHelper.parseMesh(MeshShareHelper.exportMesh()))
    }
}
