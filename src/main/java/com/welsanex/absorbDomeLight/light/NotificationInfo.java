package com.welsanex.absorbDomeLight.light;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notification from the mesh (extra EXTRA_NOTIFY of ACTION_NOTIFICATION): the opcode, its data
 * bytes and the mesh address of the light that sent it.
 */
public class NotificationInfo implements Parcelable {
    public int opcode;
    public byte[] data;
    public int meshAddress;

    public NotificationInfo(int opcode, byte[] data) {
        this.opcode = opcode;
        this.data = data;
    }

    protected NotificationInfo(Parcel in) {
        opcode = in.readInt();
        data = in.createByteArray();
        meshAddress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(opcode);
        dest.writeByteArray(data);
        dest.writeInt(meshAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };
}
