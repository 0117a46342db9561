/*
 * Keeps one shared list of lights, inherited from ItemList, and builds filtered, sorted views of
 * it. getInstance creates the single instance on its first call and returns that same instance
 * afterwards.
 */
package com.welsanex.absorbDomeLight.light.model;

import android.text.TextUtils;

import com.welsanex.absorbDomeLight.light.ConnectionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceManager extends ItemList<LightDevice> {
    private static DeviceManager instance;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when nothing is held; otherwise a new list of devices with
     * a non-empty name, leaving out OFFLINE ones when onlyOnline is true.
     */
    public List<LightDevice> getSortedDevices( boolean onlyOnline ) {
        if (this.items == null || this.items.isEmpty())
            return null;

        List<LightDevice> result = new ArrayList<>();
        for (LightDevice item : this.items) {
            if (!TextUtils.isEmpty(item.name) && (!onlyOnline || item.status != ConnectionState.OFFLINE)) {
                result.add(item);
            }
        }
        // Orders by sortOrder, then by meshAddress, both ascending; e.g. (sortOrder 1, address 5)
        // comes before (1, 9), and both before (2, 3).
        Collections.sort(result, new Comparator<LightDevice>() {
            @Override
            public int compare( LightDevice item1, LightDevice item2 ) {
                if (item1.sortOrder != item2.sortOrder)
                    return item1.sortOrder - item2.sortOrder;
                return item1.meshAddress - item2.meshAddress;
            }
        });

        return result;

    }


    public LightDevice findByMeshAddress( int address ) {
        // Locks the manager while scanning; the int is boxed to Integer, which equals the boxed
        // value read from the public meshAddress field.
        synchronized (DeviceManager.this) {
            return findByField("meshAddress", address);
        }
    }
}
