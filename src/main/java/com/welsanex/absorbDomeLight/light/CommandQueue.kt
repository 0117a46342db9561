package com.welsanex.absorbDomeLight.light

/**
 * Parses the data of the notifications with one opcode. TelinkApplication.initialize registers
 * the queues; NotificationEventFactory.getData looks up the queue of a notification's opcode.
 * A queue built without an opcode parses nothing.
 */
abstract class CommandQueue<T>(private val opcode: Int? = null) {

    open fun parse(info: NotificationInfo): T? = null

    companion object {
        private val queues = HashMap<Int, CommandQueue<*>>()

        @JvmStatic
        @Synchronized
        fun register(queue: CommandQueue<*>) {
            queue.opcode?.let { queues[it] = queue }
        }

        /** The queue registered for the low byte of opcode, or null. */
        @JvmStatic
        @Synchronized
        fun lookup(opcode: Int): CommandQueue<*>? = queues[opcode and 0xFF]
    }
}
