/*
 * Puts a scanned light's DeviceInfo, or null, into a String-typed Event. getInfo() returns it
 * typed, and newInstance only forwards to the constructor.
 */
package com.welsanex.logging.event;

import com.welsanex.absorbDomeLight.light.DeviceInfo;
import com.welsanex.util.Event;

/**
 * EVENT_LE_SCAN (with the light found), EVENT_LE_SCAN_TIMEOUT and EVENT_LE_SCAN_COMPLETED
 * (without one).
 */
public class LeScanEvent extends Event<String> {

    public LeScanEvent(Object sender, String type, DeviceInfo info) {
        super(sender, type, info);
    }

    public static LeScanEvent newInstance(Object sender, String type, DeviceInfo info) {
        return new LeScanEvent(sender, type, info);
    }

    @Override
    public DeviceInfo getInfo() {
        // The info is null for the timeout and completion types, so callers check before reading
        // fields.
        return (DeviceInfo) super.getInfo();
    }
}
