/*
 * Serializable log record of a tag and message, stamped with System.currentTimeMillis() when
 * constructed.
 */
package com.welsanex.absorbDomeLight.light.model;

import java.io.Serializable;

public class LogEntry implements Serializable {
    public String tag;
    public String message;
    public long timestamp;

    public LogEntry( String tag, String message, int level ) {
        this.tag = tag;
        this.message = message;
        this.timestamp = System.currentTimeMillis();
    }

}
