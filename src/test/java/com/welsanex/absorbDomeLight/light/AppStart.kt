package com.welsanex.absorbDomeLight.light

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host, Robolectric (see README): `mvn test -Dtest=AppStart`, with the
 * stand-in's lights in range given by -Dlightservice.lights=... (none by default). It prints the
 * texts the launcher screen shows and saves its picture as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = AppHost.launch()
        println("Started ${activity.javaClass.simpleName}")
        AppHost.texts(activity.window.decorView).forEach { println("  $it") }
        AppHost.picture(activity, File("target/start.png"))
        println("Picture: target/start.png")
    }
}
