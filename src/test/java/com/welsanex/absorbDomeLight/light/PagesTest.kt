/*
 * Opens the static pages reached from the Mine tab and checks their titles and texts. It then
 * checks WebViewActivity: the WebView it adds to its frame, its settings, the page it loads, and
 * the progress bar driven by the chrome client. Activities started by a click are obtained with
 * AppHost.next, and the screen that started them stays open. The second test builds
 * WebViewActivity directly and drives the back key through the page history until the activity
 * closes.
 */
package com.welsanex.absorbDomeLight.light

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.welsanex.absorbDomeLight.light.activity.AboutUsActivity
import com.welsanex.absorbDomeLight.light.activity.InstructionActivity
import com.welsanex.absorbDomeLight.light.activity.UserManualUsActivity
import com.welsanex.absorbDomeLight.light.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    @Test
    fun aboutUsManualAndVideoOpenWithTheirTitleAndContent() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7")
        val main = AppHost.login("home12", "pass12")
        main.findViewById<ViewGroup>(R.id.mTabLayout).getChildAt(1).performClick()

        main.findViewById<View>(R.id.ll_about_us).performClick()
        val about = AppHost.next(main)
        assertTrue(about is AboutUsActivity)
        val aboutTexts = AppHost.texts(about.window.decorView)
        assertEquals("About us", aboutTexts[0])
        assertTrue(aboutTexts.containsAll(listOf(about.getString(R.string.app_name), about.getString(R.string.about_text))))

        main.findViewById<View>(R.id.ll_user_manual).performClick()
        val instruction = AppHost.next(main)
        assertTrue(instruction is InstructionActivity)
        // The instruction page shows only its title and two entries. Each entry starts its own
        // activity from the instruction screen.
        assertEquals(listOf("Instructions", "User manual", "Operation video"), AppHost.texts(instruction.window.decorView))
        instruction.findViewById<View>(R.id.tv_user_manual).performClick()
        val manual = AppHost.next(instruction)
        assertTrue(manual is UserManualUsActivity)
        assertEquals(listOf("User manual", manual.getString(R.string.manual_text)), AppHost.texts(manual.window.decorView))
        instruction.findViewById<View>(R.id.tv_video).performClick()
        val video = AppHost.next(instruction)
        assertTrue(video is WebViewActivity)
        // Opening the video leaves the instruction screen open.
        assertFalse(instruction.isFinishing)

        assertEquals("Operation video", AppHost.texts(video.window.decorView)[0])
        val frame = video.findViewById<FrameLayout>(R.id.mFrameLayout)
        val web = frame.getChildAt(0) as WebView
        // -1 is MATCH_PARENT, so the WebView fills the frame in both dimensions.
        assertEquals(listOf(-1, -1), listOf(web.layoutParams.width, web.layoutParams.height))
        assertEquals("https://v.youku.com/v_show/id_XNTA5NDkzMjY5Mg==.html", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled && web.settings.useWideViewPort)
        // Mixed content is never loaded.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        val bar = video.findViewById<ProgressBar>(R.id.mProgressBar)
        assertEquals(View.VISIBLE, bar.visibility)
        // At 40 the bar stays visible and shows the value; a progress of 99 already hides it.
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(listOf(View.VISIBLE, 40), listOf(bar.visibility, bar.progress))
        shadowOf(web).webChromeClient.onProgressChanged(web, 99)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun videoPageBackWalksItsHistoryThenCloses() {
        AppHost.phone()
        // Built without any login.
        val video = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val web = video.findViewById<FrameLayout>(R.id.mFrameLayout).getChildAt(0) as WebView
        shadowOf(web).webChromeClient.onProgressChanged(web, 30)
        // onPageFinished hides the bar even though progress only reached 30.
        shadowOf(web).webViewClient.onPageFinished(web, "https://v.youku.com/")
        assertEquals(View.GONE, video.findViewById<ProgressBar>(R.id.mProgressBar).visibility)
        // Back is sent as a down and up pair, as a real key press would be.
        val back = { for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) video.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK)) }
        shadowOf(web).setCanGoBack(true)
        // A key other than back must not trigger goBack.
        video.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(0, shadowOf(web).goBackInvocations)
        // With history, back calls goBack once and keeps the page open. Without history, back
        // finishes the activity and goBack is not called again.
        back()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(video.isFinishing)
        shadowOf(web).setCanGoBack(false)
        back()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(video.isFinishing)
    }
}
