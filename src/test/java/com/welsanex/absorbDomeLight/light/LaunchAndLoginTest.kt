/*
 * Covers the launcher and login screens. The launcher plays its animation and asks for permissions
 * only when one is not granted; a refusal shows a toast and a warning dialog whose buttons open
 * the app's settings page or finish the screen. The login screen checks the mesh name and
 * password, saves an accepted pair to the application, ObjectStore and preferences as soon as its
 * button is tapped, and opens MainActivity2; its eye and cross icons change the password's input
 * type and clear the name.
 */
package com.welsanex.absorbDomeLight.light

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.platform.app.InstrumentationRegistry
import com.welsanex.absorbDomeLight.light.activity.LoginActivity
import com.welsanex.absorbDomeLight.light.activity.MainActivity2
import com.welsanex.absorbDomeLight.light.model.Mesh
import com.welsanex.absorbDomeLight.light.schedule.ObjectStore
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchAndLoginTest {
    @Test
    fun launchAnimatesAndStartOpensLogin() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        val guest = AppHost.launch()
        assertTrue((guest.findViewById<ImageView>(R.id.iv_animation).drawable as AnimationDrawable).isRunning)
        // phone() grants all three permissions, so no request is made.
        assertNull(shadowOf(guest).lastRequestedPermission)
        guest.findViewById<View>(R.id.tv_start).performClick()
        assertTrue(AppHost.next(guest) is LoginActivity)
        assertTrue(guest.isFinishing)
    }

    @Test
    fun deniedLocationShowsToastAndDialog() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        // Denying one of the three is enough for the launcher to request all three under code 16.
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val guest = AppHost.launch()
        val request = shadowOf(guest).lastRequestedPermission!!
        assertEquals(16, request.requestCode)
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            request.requestedPermissions.toList()
        )
        val denied = PackageManager.PERMISSION_DENIED
        // As on a phone: the prompt pauses the screen, and the result comes just before it resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(guest)
        guest.onRequestPermissionsResult(16, request.requestedPermissions, intArrayOf(denied, denied, denied))
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(guest)
        // The same request object shows that resuming after the denial asked nothing again.
        assertSame(request, shadowOf(guest).lastRequestedPermission)
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Warning", AppHost.texts(dialog.window!!.decorView).first())

        // The positive button opens this app's details page in Settings and leaves the launcher
        // running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        val settings = shadowOf(guest).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + AppHost.app.packageName, settings.dataString)
        assertFalse(guest.isFinishing)

        // The dialog is shown again because the button click dismissed it; the negative button
        // finishes the launcher.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertTrue(guest.isFinishing)
    }

    @Test
    fun loginSavesTheMeshAndOpensTheMainScreen() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        val login = AppHost.loginScreen()
        // Saving happens on the tap itself: the mesh, the ObjectStore entry keyed "name.password"
        // and the preferences are checked before next() moves on.
        AppHost.fillLogin(login, "home12", "pass12")
        assertEquals("home12", AppHost.app.mesh.name)
        assertEquals("pass12", AppHost.app.mesh.password)
        assertEquals("home12", (ObjectStore.readObject(AppHost.app, "home12.pass12") as Mesh).name)
        // Preference keys lepu and 123 hold the name and password, and is_already_login is set
        // true.
        assertEquals(listOf("home12", "pass12", true), listOf("lepu", "123", "is_already_login").map { PreferenceHelper.get(it) })
        assertTrue(AppHost.next(login) is MainActivity2)
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginRefusesBadNamesAndPasswords() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        val login = AppHost.loginScreen()
        val name = "meshName" + login.getString(R.string.length_message_)
        val password = "meshPassword" + login.getString(R.string.length_message)
        // Each entry is (name to password) to the expected toast. Names of 5 or 9 characters,
        // letters only, or with _, ô or . are refused; passwords of 5 or 13 characters or digits
        // only are refused; so is a name equal to its password.
        val refusals = listOf(
            "home1" to "pass12" to name, "home12345" to "pass12" to name, "homeab" to "pass12" to name,
            "home_1" to "pass12" to name, "hôme12" to "pass12" to name, "home.1" to "pass12" to name,
            "home12" to "pass1" to password, "home12" to "pass123456789" to password, "home12" to "123456" to password,
            "home12" to "home12" to "meshName should not equals with meshPassword"
        )
        for ((input, toast) in refusals) {
            AppHost.fillLogin(login, input.first, input.second)
            // The pair is the assertion message, so a failure names its input.
            assertEquals(input.toString(), toast, ShadowToast.getTextOfLatestToast())
        }
        // No refused pair saved anything or left the screen.
        assertNull(PreferenceHelper.get("lepu"))
        assertNull(AppHost.app.mesh.name)
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
        // The longest name and password pass.
        AppHost.fillLogin(login, "home1234", "pass12345678")
        // A name of 8 and a password of 12 characters are saved, where 9 and 13 were refused
        // above.
        assertEquals("home1234", PreferenceHelper.get("lepu"))
    }

    @Test
    fun eyeShowsAndHidesThePasswordAndCrossClearsTheName() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        val login = AppHost.loginScreen()
        val password = login.findViewById<TextView>(R.id.et_mesh_password)
        val hidden = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val shown = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        assertEquals(hidden, password.inputType)
        // Each tap on the eye switches between the two input types.
        login.findViewById<View>(R.id.iv_show_password).performClick()
        assertEquals(shown, password.inputType)
        login.findViewById<View>(R.id.iv_show_password).performClick()
        assertEquals(hidden, password.inputType)

        login.findViewById<TextView>(R.id.et_mesh_name).text = "home12"
        // iv_cancel empties the name field.
        login.findViewById<View>(R.id.iv_cancel).performClick()
        assertEquals("", login.findViewById<TextView>(R.id.et_mesh_name).text.toString())
    }
}
