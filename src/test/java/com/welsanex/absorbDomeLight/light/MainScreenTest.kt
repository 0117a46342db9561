package com.welsanex.absorbDomeLight.light

import com.welsanex.absorbDomeLight.light.activity.MainActivity2
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun logsInAndShowsTheLightsOfTheMesh() {
        AppHost.phone("A4:C1:38:00:00:02,home12,pass12,2,5", "A4:C1:38:00:00:03,home12,pass12,3,7,0")
        val main = AppHost.login("home12", "pass12")
        AppHost.idle(1000)
        assert(main is MainActivity2)
        val lights = CommonUtils.getLightList().sortedBy { it.meshAddress }
        assertEquals(listOf(2, 3), lights.map { it.meshAddress })
        assertEquals(listOf(ConnectionState.ON, ConnectionState.OFF), lights.map { it.status })
        assertEquals(listOf(5, 7), lights.map { it.temperature })
    }
}
