/*
 * Login screen that checks a mesh name and password and, when they pass, stores them in the
 * application's mesh and in preferences. Both buttons go through validateInput, which saves as a
 * side effect. They then open RegisterActivity or MainActivity2 with the same extra and finish
 * this screen. A touch outside the focused field hides the keyboard, and an eye button switches
 * the password between masked and visible.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity
import com.welsanex.absorbDomeLight.light.TelinkLightApplication
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper
import kotlinx.android.synthetic.main.layout_login_activity.*

class LoginActivity : TelinkBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_login_activity)
        bindListeners()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            // Checked on ACTION_DOWN only. The event is always passed to super afterwards, so the
            // tap still reaches its target.
            if (isTouchOutsideEditText(view, ev)) {
                // Both fields are asked to hide the keyboard, since either one may hold the focus.
                hideKeyboard(view?.windowToken, et_mesh_name)
                hideKeyboard(view?.windowToken, et_mesh_password)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun bindListeners() {
        tv_register.setOnClickListener {
            if (validateInput()) {
                startActivity(
                    Intent(this@LoginActivity, RegisterActivity::class.java).apply {
                        putExtra("register_progress", true)
                    }
                )
                finish()
            }
        }

        tv_login.setOnClickListener {
            if (validateInput()) {
                startActivity(
                    Intent(this@LoginActivity, MainActivity2::class.java).apply {
                        putExtra("register_progress", true)
                    }
                )
                finish()
            }
        }

        iv_cancel.setOnClickListener { et_mesh_name.setText("") }

        iv_show_password.setOnClickListener {
            // Only the exact masked text type switches to visible; any other value, including the
            // visible type, becomes masked.
            if (et_mesh_password.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                et_mesh_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                et_mesh_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Puts the cursor back at the end of the text after the type change.
            et_mesh_password.setSelection(et_mesh_password.length())
        }
    }

    // Called only from validateInput once every check has passed. It saves the mesh through the
    // application's saveMesh and also stores the name, the password and a logged-in flag in
    // preferences.
    private fun saveLogin(meshName: String, meshPwd: String) {
        val mApplication = application as TelinkLightApplication
        val mesh = mApplication.mesh
        mesh.name = meshName
        mesh.password = meshPwd
        mApplication.saveMesh(mesh)
        PreferenceHelper.put("lepu", mesh.name)
        PreferenceHelper.put("123", mesh.password)
        PreferenceHelper.put("is_already_login", true)
    }

    private fun hasDigitAndLetterOnly(input: String): Boolean {
        var hasDigit = false
        var hasLetter = false

        for (char in input) {
            if (char.isDigit()) hasDigit = true
            if (char.isLetter()) hasLetter = true
        }
        // The loop needs at least one digit and one letter. The regex then limits every character
        // to ASCII letters and digits, since isLetter also accepts non-ASCII letters. For example,
        // "abc123" passes, "abcdef" fails for lacking a digit and "abc_12" fails the regex.
        return hasDigit && hasLetter && input.matches("^[a-zA-Z0-9]+$".toRegex())
    }

    private fun validateInput(): Boolean {
        val meshName = et_mesh_name.text.toString()
        val meshPwd = et_mesh_password.text.toString()

        return when {
            // Checks run in order, and the first failure shows its toast and returns false. The
            // name must have 6 to 8 characters: "mesh01" passes, while "mesh0001x" fails at 9
            // characters.
            meshName.isEmpty() || meshName.length < 6 || meshName.length > 8 || !hasDigitAndLetterOnly(meshName) -> {
                showToast("meshName${getString(R.string.length_message_)}")
                false
            }
            // The password allows 6 to 12 characters under the same letter-and-digit rule, so
            // "pass1234word" at 12 passes.
            meshPwd.isEmpty() || meshPwd.length < 6 || meshPwd.length > 12 || !hasDigitAndLetterOnly(meshPwd) -> {
                showToast("meshPassword${getString(R.string.length_message)}")
                false
            }
            meshName == meshPwd -> {
                showToast("meshName should not equals with meshPassword")
                false
            }
            meshName.contains(".") || meshPwd.contains(".") -> {
                showToast("meshName or meshPassword input should not contains '.' ")
                false
            }
            else -> {
                // Saving happens here, so each successful click on either button writes the
                // credentials before navigating.
                saveLogin(meshName, meshPwd)
                true
            }
        }
    }
}
