/*
 * Shows the static about-us layout and sets the toolbar title from a string resource; it keeps no
 * state and registers no listeners.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Bundle
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity

class AboutUsActivity : TelinkBaseActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.tl_activity_about_us)
        initTitle()
    }

    private fun initTitle() {
        setupToolbarTitle(getString(R.string.string_title_about_us))
    }
}
