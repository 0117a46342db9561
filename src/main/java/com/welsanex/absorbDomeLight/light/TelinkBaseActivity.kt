/*
 * Base activity that gives screens one shared Toast, a loading dialog built on first use whose
 * text can be changed in place, and a wait dialog that closes itself after five seconds. Both
 * dialogs are built on CustomDialog and kept in fields, so later calls reuse them. Lifecycle
 * callbacks keep isForeground current for subclasses. Helpers set toolbar titles and back actions,
 * detect touches outside an EditText and hide the soft keyboard.
 */
package com.welsanex.absorbDomeLight.light

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.util.view.ProgressView
import com.kongzue.dialog.v3.CustomDialog

abstract class TelinkBaseActivity : AppCompatActivity() {
    /**
     * Created in onCreate and reused for every message. onDestroy cancels it and sets it to null,
     * after which showToast does nothing.
     */
    private var toast: Toast? = null
    private var loadingDialog: CustomDialog? = null
    private var autoDismissDialog: CustomDialog? = null
    /**
     * Captured in the bind callback so that later showLoading calls can change the message without
     * rebuilding the dialog.
     */
    private var loadingText: TextView? = null
    @JvmField
    protected var isForeground = false

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        isForeground = true
        // Assigning the value replaces any other system UI flags, leaving only dark status-bar
        // icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    protected fun hideSystemUi() {
        // This assignment overwrites the light-status-bar flag set in onCreate. Keeping the screen
        // on is added as a separate window flag.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        toast?.cancel()
        toast = null
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    open fun setupToolbarTitle(title: String) {
        findViewById<TextView>(R.id.tv_title_middle)?.text = title
        findViewById<ImageView>(R.id.iv_left_icon)?.setOnClickListener {
            finish()
        }
    }

    protected fun sendToApplication(value: String?) {
        (application as TelinkLightApplication).handleValue(value)
    }

    protected fun setHeaderTitle(title: String?) {
        findViewById<TextView>(R.id.header_title_tv)?.text = title
    }

    protected fun setBackButtonEnabled(enabled: Boolean) {
        findViewById<Toolbar>(R.id.header)?.let { toolbar ->
            if (enabled) {
                toolbar.setNavigationOnClickListener { finish() }
            } else {
                // Removes only the icon. A listener set by an earlier enabled call stays on the
                // toolbar.
                toolbar.navigationIcon = null
            }
        }
    }

    fun showToast(content: CharSequence?) {
        toast?.let {
            it.duration = Toast.LENGTH_SHORT
            it.setText(content)
            it.show()
        }
    }

    open fun showLoading(message: String) {
        // The first call builds and shows the dialog. After that, calls only set the text on the
        // bound view.
        if (loadingDialog == null) {
            loadingDialog = CustomDialog.build(
                this,
                R.layout.dialog_wait_log,
                object : CustomDialog.OnBindView {
                    override fun onBind(customDialog: CustomDialog, view: View) {
                        view.findViewById<ProgressView>(R.id.loading)
                            .setup(R.color.header_text_green)
                        loadingText = view.findViewById(R.id.tv_log)
                        loadingText?.text = message
                    }
                }
            )
            loadingDialog?.setAlign(BaseDialog.ALIGN.DEFAULT)
            loadingDialog?.show()
        } else {
            loadingText?.text = message
        }
    }

    open fun dismissLoading() {
        loadingDialog?.doDismiss()
    }

    open fun showAutoDismissDialog() {
        if (autoDismissDialog == null) {
            autoDismissDialog = CustomDialog.build(
                this,
                R.layout.dialog_wait,
                LoadingViewBinder.instance
            )
            autoDismissDialog?.setAlign(BaseDialog.ALIGN.DEFAULT)
            autoDismissDialog?.setCancelable(false)
        }
        autoDismissDialog?.show()
        // Every call posts its own dismissal 5000 ms later on the calling thread's looper.
        // dismissAutoDismissDialog can close the dialog sooner.
        Handler().postDelayed({ autoDismissDialog?.doDismiss() }, 5000L)
    }

    open fun dismissAutoDismissDialog() {
        autoDismissDialog?.doDismiss()
    }

    /**
     * Uses window coordinates of v, and points on an edge count as outside. For example, with left
     * 100 and width 200, x = 100 or x = 300 returns true and x = 150 does not. A view that is not
     * an EditText always returns false.
     */
    fun isTouchOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        if (v !is EditText) {
            return false
        }
        val outLocation = intArrayOf(0, 0)
        v.getLocationInWindow(outLocation)
        val top: Int = outLocation[1]
        val bottom: Int = top + v.height
        val left: Int = outLocation[0]
        val right: Int = left + v.getWidth()
        return if (ev.x <= left || ev.x >= right || ev.y <= top || ev.y >= bottom) {
            true
        } else false
    }

    fun hideKeyboard(token: IBinder?, v: View) {
        // Focus is always cleared. The keyboard is hidden only when there is a window token and
        // the input method is active.
        v.clearFocus()
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (im.isActive) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Keeps no state, so one shared instance binds the spinner for every activity's auto-dismiss
     * dialog.
     */
    private class LoadingViewBinder : CustomDialog.OnBindView {
        override fun onBind(dialog: CustomDialog, v: View) {
            v.findViewById<ProgressView>(R.id.loading)
                .setup(R.color.header_text_green)
        }

        companion object {
            val instance = LoadingViewBinder()
        }
    }
}
