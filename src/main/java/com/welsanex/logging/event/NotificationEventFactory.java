package com.welsanex.logging.event;

import com.welsanex.absorbDomeLight.light.CommandQueue;
import com.welsanex.absorbDomeLight.light.NotificationInfo;
import com.welsanex.util.Event;

/**
 * A notification from the mesh. Its opcode gives the event type; getData() is its data as parsed
 * by the CommandQueue registered for that opcode.
 */
public class NotificationEventFactory extends Event<String> {

    public NotificationEventFactory(Object sender, String type, NotificationInfo info) {
        super(sender, type, info);
    }

    public static NotificationEventFactory newInstance(Object sender, String type, NotificationInfo info) {
        return new NotificationEventFactory(sender, type, info);
    }

    /** The event type of a notification opcode; "" for an opcode the app does not handle. */
    public static String getEventType(byte opcode) {
        switch (opcode & 0xFF) {
            case 0xA1:
                return "com.welsanex.absorbDomeLight.light.EVENT_ONLINE_STATUS";
            case 0xA2:
                return "com.welsanex.absorbDomeLight.light.EVENT_GET_ALARM";
            case 0xA3:
                return "com.welsanex.absorbDomeLight.light.GET_DEVICE_STATE";
            default:
                return "";
        }
    }

    @Override
    public NotificationInfo getInfo() {
        return (NotificationInfo) super.getInfo();
    }

    /** The parsed data, or null when no queue parses this opcode. */
    public Object getData() {
        NotificationInfo info = getInfo();
        CommandQueue<?> queue = info == null ? null : CommandQueue.lookup(info.opcode);
        return queue == null ? null : queue.parse(info);
    }
}
