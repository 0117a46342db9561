/*
 * Carries an ErrorReportInfo as the payload of a String-typed Event. The getInfo() override hands
 * listeners that type directly, and newInstance only wraps the constructor.
 */
package com.welsanex.logging.event;

import com.welsanex.absorbDomeLight.light.ErrorReportInfo;
import com.welsanex.util.Event;

/**
 * ERROR_REPORT: the error the light service reported.
 */
public class ErrorEventFactory extends Event<String> {

    public ErrorEventFactory(Object sender, String type, ErrorReportInfo info) {
        super(sender, type, info);
    }

    public static ErrorEventFactory newInstance(Object sender, String type, ErrorReportInfo info) {
        return new ErrorEventFactory(sender, type, info);
    }

    @Override
    public ErrorReportInfo getInfo() {
        // The constructor takes only an ErrorReportInfo, so this cast holds, and a null payload
        // stays null.
        return (ErrorReportInfo) super.getInfo();
    }
}
