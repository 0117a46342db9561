package com.welsanex.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands each event to the listeners registered for its type and to the global listeners. A
 * listener is kept once however often it is added. Background events are delivered in order on
 * one worker thread; the listeners are looked up when the event is delivered, so a listener
 * removed before then does not get it.
 */
public class EventDispatcher<T> {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "EventDispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<T, List<EventListener<T>>> listeners = new ConcurrentHashMap<>();
    private final List<EventListener<T>> globalListeners = new CopyOnWriteArrayList<>();

    public synchronized void addListener(T type, EventListener<T> listener) {
        if (type == null || listener == null) return;
        List<EventListener<T>> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void addGlobalListener(EventListener<T> listener) {
        if (listener != null && !globalListeners.contains(listener)) globalListeners.add(listener);
    }

    /** Removes the listener from every type and from the global listeners. */
    public void removeListener(EventListener<T> listener) {
        for (List<EventListener<T>> list : listeners.values()) {
            list.remove(listener);
        }
        globalListeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
        globalListeners.clear();
    }

    public void dispatchEvent(final Event<T> event) {
        if (event == null) return;
        if (event.getThreadMode() == Event.ThreadMode.Background) {
            BACKGROUND.execute(() -> deliver(event));
        } else {
            deliver(event);
        }
    }

    private void deliver(Event<T> event) {
        List<EventListener<T>> list = event.getType() == null ? null : listeners.get(event.getType());
        if (list != null) {
            for (EventListener<T> listener : list) {
                listener.onEvent(event);
            }
        }
        for (EventListener<T> listener : globalListeners) {
            listener.onEvent(event);
        }
    }
}
