package com.welsanex.util;

/**
 * An event of a given type (the key listeners register under), sent by sender with a payload.
 * The thread mode tells EventDispatcher where to deliver it.
 */
public class Event<T> {

    public enum ThreadMode {
        /** Delivered on the thread that dispatches the event. */
        Posting,
        /** Delivered on EventDispatcher's worker thread. */
        Background
    }

    private final Object sender;
    private final T type;
    private final Object info;
    private ThreadMode threadMode = ThreadMode.Posting;

    public Event(Object sender, T type, Object info) {
        this.sender = sender;
        this.type = type;
        this.info = info;
    }

    public T getType() {
        return type;
    }

    public Object getSender() {
        return sender;
    }

    /** The payload; subclasses narrow its type. */
    public Object getInfo() {
        return info;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }
}
