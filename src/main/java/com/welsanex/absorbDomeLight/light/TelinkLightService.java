package com.welsanex.absorbDomeLight.light;

/**
 * The app's light service, bound by TelinkLightApplication; Instance() is the running one (null
 * while none is created).
 */
public class TelinkLightService extends LightService {

    private static TelinkLightService instance;

    public static TelinkLightService Instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
