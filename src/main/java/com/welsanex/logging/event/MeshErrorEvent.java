/*
 * Boxes an int error code as the payload of a String-typed Event. getInfo() returns it as Integer,
 * and newInstance only calls the constructor.
 */
package com.welsanex.logging.event;

import com.welsanex.util.Event;

/**
 * EVENT_ERROR (with the service's error code), EVENT_OFFLINE and EVENT_UPDATE_COMPLETED (-1).
 */
public class MeshErrorEvent extends Event<String> {

    public MeshErrorEvent(Object sender, String type, int errorCode) {
        super(sender, type, errorCode);
    }

    public static MeshErrorEvent newInstance(Object sender, String type, int errorCode) {
        return new MeshErrorEvent(sender, type, errorCode);
    }

    @Override
    public Integer getInfo() {
        // The constructor takes a primitive int, so this Integer is never null.
        return (Integer) super.getInfo();
    }
}
