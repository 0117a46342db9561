/*
 * Carries three ints through an Android Parcel. The parcel constructor reads them in the same
 * order that writeToParcel writes them, and CREATOR uses that constructor to rebuild the object.
 */
package com.welsanex.absorbDomeLight.light;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error the light service reports (extra EXTRA_ERROR_REPORT_INFO of ACTION_ERROR_REPORT).
 */
public class ErrorReportInfo implements Parcelable {
    public int stateCode;
    public int errorCode;
    public int deviceId;

    public ErrorReportInfo() {
    }

    /**
     * The read order must match writeToParcel exactly, since reordering either side would swap the
     * values without any error.
     */
    protected ErrorReportInfo(Parcel in) {
        stateCode = in.readInt();
        errorCode = in.readInt();
        deviceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stateCode);
        dest.writeInt(errorCode);
        dest.writeInt(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorReportInfo> CREATOR = new Creator<ErrorReportInfo>() {
        @Override
        public ErrorReportInfo createFromParcel(Parcel in) {
            return new ErrorReportInfo(in);
        }

        @Override
        public ErrorReportInfo[] newArray(int size) {
            return new ErrorReportInfo[size];
        }
    };
}
