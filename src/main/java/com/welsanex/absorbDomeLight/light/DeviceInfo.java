package com.welsanex.absorbDomeLight.light;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A light as the light service reports it (extra EXTRA_DEVICE of ACTION_LE_SCAN and
 * ACTION_STATUS_CHANGED). status: 3 logged in, 4 logged out, 5 connect retries failed, 10 added
 * to the mesh, 12 add failed.
 */
public class DeviceInfo implements Parcelable {
    public int status;
    public int meshAddress;
    /** The name the light advertises: its mesh name. */
    public String name = "";
    public String macAddress = "";
    /** The mesh the light is in. */
    public String description = "";
    public String version = "";
    public String model = "";
    public int mode;
    /** The light type (5, 6 or 7). */
    public int sortOrder;
    public byte[] key;

    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        status = in.readInt();
        meshAddress = in.readInt();
        name = in.readString();
        macAddress = in.readString();
        description = in.readString();
        version = in.readString();
        model = in.readString();
        mode = in.readInt();
        sortOrder = in.readInt();
        key = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(meshAddress);
        dest.writeString(name);
        dest.writeString(macAddress);
        dest.writeString(description);
        dest.writeString(version);
        dest.writeString(model);
        dest.writeInt(mode);
        dest.writeInt(sortOrder);
        dest.writeByteArray(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
