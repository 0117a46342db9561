package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.model.ShowDialogEvent
import org.greenrobot.eventbus.EventBus

/**
 * Register flow of LoginActivity, which has already saved the new mesh name and password. The
 * lights are added by AddDeviceActivity (scan for new lights, give each an address in the new
 * mesh); when it closes, MainActivity2 opens with its loading dialog (sticky ShowDialogEvent)
 * until the lights report their status.
 */
class RegisterActivity : TelinkBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation: a recreated activity is still waiting for the same result.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(this, AddDeviceActivity::class.java), REQUEST_ADD_DEVICES)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AddDeviceActivity sets no result: whichever way it closes, adding is over.
        if (requestCode == REQUEST_ADD_DEVICES) {
            EventBus.getDefault().postSticky(ShowDialogEvent())
            startActivity(Intent(this, MainActivity2::class.java).apply {
                putExtra("register_progress", true)
            })
            finish()
        }
    }

    companion object {
        private const val REQUEST_ADD_DEVICES = 97
    }
}
