package com.welsanex.absorbDomeLight.light

/**
 * The app's light service, bound by TelinkLightApplication; Instance() is the running one (null
 * while none is created).
 */
class TelinkLightService : LightService() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    companion object {
        private var instance: TelinkLightService? = null

        @JvmStatic
        fun Instance(): TelinkLightService? = instance
    }
}
