/*
 * Shows the user manual layout and sets the toolbar title through the base activity's
 * setupToolbarTitle.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Bundle
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity

class UserManualUsActivity: TelinkBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_manual)
        initManual()
    }

    private fun initManual() {
        setupToolbarTitle(getString(R.string.string_title_user_manual))
    }
}
