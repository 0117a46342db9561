/*
 * Receives each event EventDispatcher delivers, on the thread the event's mode selects.
 */
package com.welsanex.util;

public interface EventListener<T> {
    void onEvent(Event<T> event);
}
