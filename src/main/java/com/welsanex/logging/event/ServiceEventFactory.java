/*
 * Wraps the light service's IBinder as the payload of a String-typed Event. getInfo() returns it
 * typed, and newInstance simply forwards to the constructor.
 */
package com.welsanex.logging.event;

import android.os.IBinder;

import com.welsanex.util.Event;

/**
 * EVENT_SERVICE_CONNECTED (with the service's binder) and EVENT_SERVICE_DISCONNECTED.
 */
public class ServiceEventFactory extends Event<String> {

    public ServiceEventFactory(Object sender, String type, IBinder binder) {
        super(sender, type, binder);
    }

    public static ServiceEventFactory newInstance(Object sender, String type, IBinder binder) {
        return new ServiceEventFactory(sender, type, binder);
    }

    @Override
    public IBinder getInfo() {
        // The payload is whatever binder the sender passed, possibly null; no other type can reach
        // this cast.
        return (IBinder) super.getInfo();
    }
}
