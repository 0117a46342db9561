/*
 * Gives a light's DeviceInfo to listeners as the payload of a String-typed Event. getInfo()
 * returns it already cast, and newInstance only calls the constructor.
 */
package com.welsanex.logging.event;

import com.welsanex.absorbDomeLight.light.DeviceInfo;
import com.welsanex.util.Event;

/**
 * EVENT_STATUS_CHANGED and EVENT_CURRENT_CONNECT_CHANGED: the light whose status changed.
 */
public class ConnectEventFactory extends Event<String> {

    public ConnectEventFactory(Object sender, String type, DeviceInfo info) {
        super(sender, type, info);
    }

    public static ConnectEventFactory newInstance(Object sender, String type, DeviceInfo info) {
        return new ConnectEventFactory(sender, type, info);
    }

    @Override
    public DeviceInfo getInfo() {
        // The cast cannot fail, because the constructor accepts only a DeviceInfo.
        return (DeviceInfo) super.getInfo();
    }
}
