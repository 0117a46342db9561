/*
 * Entry screen that plays a frame animation and asks for permissions on each resume. From Android
 * 6.0 up, it requests fine location and both storage permissions whenever any one is missing. A
 * refused location permission shows a single, reused warning dialog that either opens this app's
 * system settings page or closes the screen. Returning from settings triggers onResume, which asks
 * again. Tapping the start view opens LoginActivity and finishes this screen.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import kotlinx.android.synthetic.main.layout_guest_activity.*

class GuestActivity : TelinkBaseActivity() {

    // Held so onDestroy can stop the animation started in setupAnimation; null until then.
    private var animationDrawable: AnimationDrawable? = null
    // Built once by showLocationDialog and reused. It is not cancelable, so only one of its two
    // buttons closes it.
    private var permissionDialog: AlertDialog? = null

    companion object {
        /**
         * Request code for the combined location and storage request; onRequestPermissionsResult
         * ignores results with any other code.
         */
        const val REQUEST_LOCATION_PERMISSION = 16
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_guest_activity)
        setupAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the app settings screen re-checks the
        // permissions. A denial's warning, shown just before this resume, waits for the user.
        if (permissionDialog?.isShowing != true) checkPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        animationDrawable?.stop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Only the first result is checked, which is ACCESS_FINE_LOCATION by the array order
            // in checkPermissions, so denied storage alone shows nothing. An empty array, as when
            // the request is interrupted, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showLocationDialog()
                showToast("Permission Denied")
            }
        }
    }

    private fun setupAnimation() {
        iv_animation.setImageResource(R.drawable.animation_guest)
        // The cast holds only while animation_guest is an animation-list drawable; any other
        // drawable type throws here.
        animationDrawable = iv_animation.drawable as AnimationDrawable
        animationDrawable?.start()

        findViewById<ImageView>(R.id.tv_start).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // Finished so that pressing back on the login screen does not return here.
            finish()
        }
    }

    private fun showLocationDialog() {
        if (permissionDialog == null) {
            permissionDialog = AlertDialog.Builder(this).apply {
                setCancelable(false)
                setTitle("Warning")
                setMessage("Location permission is necessary when searching bluetooth device on 6.0 or upper device")
                // Opens this app's details page in system settings. The button also closes the
                // dialog, and the next onResume checks the permissions again.
                setPositiveButton("Go Settings") { _, _ ->
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")).also {
                        startActivity(it)
                    }
                }
                setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                    // Leaving without the permission closes this screen instead of continuing.
                    finish()
                }
            }.create()
        }
        permissionDialog?.show()
    }

    private fun checkPermissions() {
        // Dismissed first, so a dialog from an earlier denial is cleared before the permissions
        // are asked again.
        permissionDialog?.dismiss()

        // Requests all three permissions as soon as any one of them is missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_LOCATION_PERMISSION
            )
        }
    }
}
