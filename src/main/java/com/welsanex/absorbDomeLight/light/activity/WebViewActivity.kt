/*
 * Hosts a WebView that is built in code, inserted into the layout's frame, configured and then
 * pointed at one fixed video page as the activity is created. Loading progress reaches the
 * layout's progress bar through the chrome client, and the bar is hidden once progress hits 99 or
 * the page finishes. Pause and resume are passed to the WebView by reflection, with a flag so a
 * resume is only passed on after a pause succeeded. Back walks the page history before leaving,
 * and onDestroy detaches and destroys the view and clears the field.
 */
package com.welsanex.absorbDomeLight.light.activity

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkBaseActivity

/**
 * Shows a fixed video page inside an embedded WebView.
 */
class WebViewActivity : TelinkBaseActivity() {


    private var webView: WebView? = null
    /**
     * Becomes true only after the reflective pause call returns; onResume reads it and resets it,
     * so a resume is never sent to a view that was not paused here.
     */
    private var paused = false
    private fun initWebView() {
        webView = WebView(this)
        // Index 0 makes the WebView the frame's first child, so any other children of the frame
        // are drawn on top of it.
        findViewById<FrameLayout>(R.id.mFrameLayout).addView(webView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Settings and clients are applied before loadPage so they already hold for the first
        // load.
        configureWebView()
        loadPage("https://v.youku.com/v_show/id_XNTA5NDkzMjY5Mg==.html")
    }


    private fun configureWebView() {
        // The block is entered with a plain let, so settings is nullable inside it and every call
        // goes through ?.
        webView?.settings.let { settings ->
            settings?.javaScriptEnabled = true
            settings?.setPluginState(WebSettings.PluginState.ON)
            settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
            settings?.setSupportZoom(true)
            settings?.setBuiltInZoomControls(true)
            settings?.setDisplayZoomControls(false)
            settings?.domStorageEnabled = true
            settings?.databaseEnabled = true
            // Each load goes to the network instead of reading cached responses.
            settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            settings?.allowFileAccess = true
            settings?.javaScriptCanOpenWindowsAutomatically = true
            settings?.loadsImagesAutomatically = true
            settings?.defaultTextEncodingName = "utf-8"
            settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // mixedContentMode exists only from API 21; on older devices this setting is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            webView?.setWebChromeClient(object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    if (findViewById<ProgressBar>(R.id.mProgressBar) != null) {
                        // Progress of 99 or more counts as done: a report of 99 hides the bar,
                        // while 98 shows it with value 98.
                        if (progress >= 99) {
                            findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.GONE
                        } else {
                            findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.mProgressBar)?.progress = progress
                        }
                    }
                }
            })
            webView?.setWebViewClient(object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Hiding here as well removes the bar even when the last progress report
                    // stayed below 99.
                    if (findViewById<ProgressBar?>(R.id.mProgressBar) != null) {
                        findViewById<ProgressBar?>(R.id.mProgressBar)?.visibility = View.GONE
                    }
                }
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setupToolbarTitle(getString(R.string.string_title_operation_process))
        initWebView()
    }

    override fun onDestroy() {
        // The view is removed from its parent before destroy, and the field is set to null so
        // later key and lifecycle calls find no view.
        if (webView != null) {
            findViewById<FrameLayout>(R.id.mFrameLayout)?.removeView(webView)
            webView?.stopLoading()
            webView?.destroyDrawingCache()
            webView?.removeAllViews()
            webView?.clearHistory()
            webView?.destroy()
            webView = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the page has history, the Back key is used to go back one page and is not passed
        // on.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView!!.canGoBack()) {
            webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        try {
            // A failing reflective call is caught and printed, and paused then stays false.
            if (webView != null) {
                //反射调用onPause方法
                webView!!.javaClass.getMethod("onPause").invoke(webView)
                paused = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // If the pause never succeeded, paused is false and no resume call is made.
            if (paused) {
                if (webView != null) {
                    //反射调用onResume方法
                    webView!!.javaClass.getMethod("onResume").invoke(webView)
                }
                // Cleared even when the view is gone, so a later resume does nothing.
                paused = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Wide viewport with overview mode lays the page out at its own width and zooms out to fit the
     * screen; both are set right before the load.
     */
    private fun loadPage(url: String) {
        webView?.settings?.let {
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
        }
        webView?.loadUrl(url)
    }

}
