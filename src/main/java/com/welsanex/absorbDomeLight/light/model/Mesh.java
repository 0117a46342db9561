/*
 * Serializable record of one mesh network: name, password, ip, mac, credentials and its lights. It
 * hands out a free light address, finds or removes lights by mesh address, checks that the
 * credentials agree with the name and password, and saves itself through ObjectStore under a key
 * built from name and password.
 */
package com.welsanex.absorbDomeLight.light.model;

import android.content.Context;
import android.text.TextUtils;

import com.welsanex.absorbDomeLight.light.schedule.ObjectStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Mesh implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String password;
    public String ip;
    public String mac;
    public MeshCredentials credentials;
    public List<LightDevice> devices = new ArrayList<>();

    /**
     * A null or empty list gives 1; otherwise scans 2 to 255 for the first address no device
     * holds, e.g. devices at 2 and 3 give 4. Once any light exists, 1 is never returned, and -1
     * means every address from 2 to 255 is taken.
     */
    public int findFreeAddress() {
        if (this.devices == null || this.devices.size() == 0) return 1;
        int address = -1;
        for (int i = 2; i <= 0xff && address == -1; i++) {
            address = i;
            for (LightDevice device : this.devices) {
                if (device.meshAddress == i)
                    address = -1;
            }
        }
        return address;
    }

    /**
     * Removes only the first device with that address and returns true; returns false when none
     * matches or the list is null or empty.
     */
    public boolean removeDevice( int meshAddress ) {
        if (this.devices == null || this.devices.size() == 0) return false;
        Iterator<LightDevice> it = this.devices.iterator();
        while (it.hasNext()) {
            if (it.next().meshAddress == meshAddress) {
                it.remove();
                return true;
            }
        }
        return false;
    }


    public LightDevice findDevice( int address ) {
        if (this.devices == null) return null;
        for (LightDevice device : this.devices) {
            if (device.meshAddress == address) return device;
        }
        return null;
    }

    /**
     * True only when name, password and credentials are set, token, meshName and meshPassword are
     * non-empty, and name and password exactly equal meshName and meshPassword.
     */
    public boolean isValid() {
        if (this.name == null || this.password == null || this.credentials == null ||
                TextUtils.isEmpty(this.credentials.token) ||
                TextUtils.isEmpty(this.credentials.meshName) ||
                TextUtils.isEmpty(this.credentials.meshPassword))
            return false;
        return this.name.equals(this.credentials.meshName) && this.password.equals(this.credentials.meshPassword);
    }

    public boolean save( Context context ) {
        // Key is name + "." + password, e.g. name "home" and password "1234" give "home.1234"; the
        // result is ObjectStore's success flag.
        return ObjectStore.saveObject(context, this.name + "." + this.password, this);
    }
}
