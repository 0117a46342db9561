/*
 * Instruction menu that sets the toolbar title and opens the user manual or the video web view
 * from its two entries. Neither entry finishes this screen, so back returns here.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import kotlinx.android.synthetic.main.layout_instruction_activity.*

class InstructionActivity : TelinkBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_instruction_activity)
        setupListeners()
    }

    private fun setupListeners() {
        setupToolbarTitle(getString(R.string.string_title_instruction))
        
        tv_user_manual.setOnClickListener {
            startActivity(Intent(this, UserManualUsActivity::class.java))
        }
        
        tv_video.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java))
        }
    }
}
