package com.welsanex.absorbDomeLight.light

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welsanex.util.EventDispatcher
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.ExecutorService

/**
 * Does the host's part that Robolectric leaves out: starts the launcher activity that the manifest
 * names. bindService creates and binds the real TelinkLightService (robolectric.bindRealServices).
 */
object AppHost {
    val app: TelinkLightApplication
        get() = RuntimeEnvironment.getApplication() as TelinkLightApplication

    /** Resolves the package's launch intent from the manifest and starts that activity. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /**
     * A phone with Bluetooth LE switched on and the app's permissions granted, with the stand-in's
     * lights in range: entries "MAC,meshName,meshPassword,meshAddress,type[,on]" (see LightService).
     * Call before the first idle: the service reads the setting when it is created.
     */
    fun phone(vararg lights: String) {
        freshEventBus()
        freshBroadcasts()
        System.setProperty("lightservice.lights", lights.joinToString(";"))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Robolectric keeps library classes loaded between tests, so the default EventBus would still
     * hold the screens of earlier tests: each test starts with a new one.
     */
    private fun freshEventBus() {
        val field = EventBus::class.java.getDeclaredField("defaultInstance")
        field.isAccessible = true
        field.set(null, null)
    }

    /**
     * androidx's LocalBroadcastManager outlives the test's application too: the application's
     * receiver moves to a new one, so earlier tests' applications hear nothing more.
     */
    private fun freshBroadcasts() {
        val field = LocalBroadcastManager::class.java.getDeclaredField("mInstance")
        field.isAccessible = true
        field.set(null, null)
        app.initialize(app, TelinkLightService::class.java)
    }

    /** Starts the activity that `from` started last, as Android would, and returns it. */
    fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** From the launcher through its Start button: returns the login screen. */
    fun loginScreen(): Activity {
        val guest = launch()
        guest.findViewById<View>(R.id.tv_start).performClick()
        return next(guest)
    }

    /** Fills the login screen with these credentials and taps the button (login or register). */
    fun fillLogin(login: Activity, name: String, password: String, button: Int = R.id.tv_login) {
        login.findViewById<TextView>(R.id.et_mesh_name).text = name
        login.findViewById<TextView>(R.id.et_mesh_password).text = password
        login.findViewById<View>(button).performClick()
    }

    /** From the launcher through the login screen with these credentials: returns MainActivity2. */
    fun login(name: String, password: String): Activity {
        val login = loginScreen()
        fillLogin(login, name, password)
        return next(login)
    }

    /**
     * Runs the main looper through millis of time in 100 ms steps; after each step the event
     * dispatcher's background thread (notifications) finishes what it was given, and the main
     * looper runs what that posted.
     */
    fun idle(millis: Long = 0) {
        val background = EventDispatcher::class.java.getDeclaredField("BACKGROUND")
        background.isAccessible = true
        var left = millis
        do {
            val step = minOf(left, 100L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            (background.get(null) as ExecutorService).submit {}.get()
            shadowOf(Looper.getMainLooper()).idle()
            left -= step
        } while (left > 0)
    }

    /** The texts of every shown TextView under root, in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        if (root.visibility != View.VISIBLE) return out
        if (root is TextView && root.text.isNotEmpty()) out.add(root.text.toString())
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(texts(root.getChildAt(i)))
        return out
    }

    /** Draws the activity's window into a PNG file. */
    fun picture(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
